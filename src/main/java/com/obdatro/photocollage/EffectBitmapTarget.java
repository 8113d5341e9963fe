package com.obdatro.photocollage;

import android.graphics.Bitmap;

class EffectBitmapTarget extends b.a.a.f.a.f_2<Bitmap> {
    final EffectImageActivity activity;

    EffectBitmapTarget(EffectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap bitmap, b.a.a.f.b.d_2<? super Bitmap> transition) {
        // Mask is squared to full screen width, e.g. 1080 px gives 1080x1080, not a quarter.
        activity.maskBitmap = Bitmap.createScaledBitmap(bitmap, activity.screenWidth, activity.screenWidth, false);
        activity.overlayImage.setImageBitmap(activity.maskBitmap);
    }
}

package com.obdatro.photocollage;

import android.graphics.Bitmap;

class BlurBitmapTarget extends b.a.a.f.a.f_2<Bitmap> {
    final BlurActivity activity;

    BlurBitmapTarget(BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap bitmap, b.a.a.f.b.d_2<? super Bitmap> transition) {
        // Square of a quarter screen width, e.g. 1080 px gives 270x270; source aspect ratio is
        // ignored.
        activity.originalBitmap = Bitmap.createScaledBitmap(bitmap, activity.screenWidth / 4, activity.screenWidth / 4, false);
        activity.blurImage.setImageBitmap(activity.originalBitmap);
        activity.initSeekBar();
    }
}

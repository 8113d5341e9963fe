/*
 * Glide target that scales the loaded effect image into the activity's mask bitmap and shows it in
 * the overlay view.
 */
package com.obdatro.photocollage;

import android.graphics.Bitmap;

class EffectBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final EffectImageActivity activity;

    EffectBitmapTarget(EffectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        // The mask is a square the full screen width wide, ignoring aspect ratio: a 1080 px screen
        // gives 1080x1080.
        activity.maskBitmap = Bitmap.createScaledBitmap(bitmap, activity.screenWidth, activity.screenWidth, false);
        activity.overlayImage.setImageBitmap(activity.maskBitmap);
    }
}

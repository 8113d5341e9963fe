/*
 * Glide target that takes the loaded photo, shrinks it into the blur activity's working bitmap and
 * shows it, and only then sets up the seek bar.
 */
package com.obdatro.photocollage;

import android.graphics.Bitmap;

class BlurBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final BlurActivity activity;

    BlurBitmapTarget(BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        // The result is a square a quarter of the screen width wide, ignoring aspect ratio: a 1080
        // px screen gives 270x270. Every later blur step starts from this copy.
        activity.originalBitmap = Bitmap.createScaledBitmap(bitmap, activity.screenWidth / 4, activity.screenWidth / 4, false);
        activity.blurImage.setImageBitmap(activity.originalBitmap);
        activity.initSeekBar();
    }
}

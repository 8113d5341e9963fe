/*
 * Seek bar listener that blurs the working bitmap again on every progress change and shows the
 * result; it ignores touch start and stop.
 */
package com.obdatro.photocollage;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.SeekBar;

class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BlurActivity activity;

    BlurSeekBarListener(BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // At progress 0 the unblurred bitmap is shown directly, and blurBitmap is never called
        // with a radius of 0.
        if (progress == 0) {
            activity.blurImage.setImageBitmap(activity.originalBitmap);
            return;
        }
        Log.e("seek......", "" + progress);
        // Each step blurs from originalBitmap rather than from the last result, so moving the bar
        // back lowers the blur.
        Bitmap bitmap = activity.blurBitmap(activity.originalBitmap, progress);
        activity.blurImage.setImageBitmap(bitmap);
        activity.blurImage.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

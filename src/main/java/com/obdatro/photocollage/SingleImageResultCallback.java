/*
 * Photo picker callback that passes only the first picked file on to the activity's crop step and
 * ignores any others.
 */
package com.obdatro.photocollage;

class SingleImageResultCallback extends pl.aprilapps.easyphotopicker.DefaultCallback {
    final SingleImageActivity activity;

    SingleImageResultCallback(SingleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaFilesPicked(pl.aprilapps.easyphotopicker.MediaFile[] images, pl.aprilapps.easyphotopicker.MediaSource source) {
        // This reads index 0 without a length check, so it depends on the picker returning at
        // least one file.
        activity.cropFile(images[0].getFile());
    }
}

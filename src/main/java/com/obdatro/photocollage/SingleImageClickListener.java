/*
 * Click listener that, before doing anything else, asks the permission helper for the activity's
 * list of permissions; the outcome is handled by a CameraPermissionCallback.
 */
package com.obdatro.photocollage;

import android.view.View;

class SingleImageClickListener implements View.OnClickListener {
    final SingleImageActivity activity;

    SingleImageClickListener(SingleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Request code 12; CameraPermissionCallback receives this listener, not the activity.
        activity.permissionHelper.requestPermissionsWithCallback(activity.permissions, 12, new CameraPermissionCallback(this));
    }
}

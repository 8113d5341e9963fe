/*
 * Positive-button handler of the permission rationale dialog: opens the app's system settings
 * page, then either dismisses the dialog or, when finishOnDeny is set, finishes the host activity.
 */
package com.obdatro.photocollage.c;

import android.content.DialogInterface;

class AllowClickListener implements DialogInterface.OnClickListener {
    final PermissionActivity permissionActivity;

    AllowClickListener(PermissionActivity permissionActivity) {
        this.permissionActivity = permissionActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.permissionActivity.openAppSettings();
        if (!this.permissionActivity.finishOnDeny) {
            dialog.dismiss();
        } else {
            this.permissionActivity.activity.finish();
        }
    }
}

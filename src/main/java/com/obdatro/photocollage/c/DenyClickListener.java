/*
 * Negative-button handler of the permission rationale dialog: dismisses it, or finishes the host
 * activity instead when finishOnDeny is set.
 */
package com.obdatro.photocollage.c;

import android.content.DialogInterface;

class DenyClickListener implements DialogInterface.OnClickListener {
    final PermissionActivity permissionActivity;

    DenyClickListener(PermissionActivity permissionActivity) {
        this.permissionActivity = permissionActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!this.permissionActivity.finishOnDeny) {
            dialog.dismiss();
        } else {
            this.permissionActivity.activity.finish();
        }
    }
}

/*
 * Requests the home screen's permission set with request code 12 when a view is clicked, passing
 * that view on to HomeAdCallback.
 */
package com.obdatro.photocollage;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.permissionHelper.requestPermissionsWithCallback(this.activity.permissions, 12, new HomeAdCallback(this, view));
    }
}

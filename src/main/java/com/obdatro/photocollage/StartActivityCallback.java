/*
 * Permission callback for the splash screen. A grant sets splashDone to true and a denial sets it
 * to false. Both paths then fetch remote config, so startup continues whatever the user chooses.
 */
package com.obdatro.photocollage;

import com.obdatro.photocollage.c.PermissionActivity;

class StartActivityCallback implements PermissionActivity.PermissionCallback {
    final StartActivity activity;

    StartActivityCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(int requestCode) {
        // StartAdListener.onAdLoaded() reads splashDone; remote config is fetched either way.
        activity.splashDone = true;
        activity.fetchRemoteConfig();
    }

    @Override
    public void onDenied(int requestCode) {
        activity.splashDone = false;
        activity.fetchRemoteConfig();
    }
}

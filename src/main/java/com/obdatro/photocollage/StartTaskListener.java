/*
 * Completion listener for the remote config fetch that saves the config and then shows the splash
 * ad, whether or not the fetch succeeded.
 */
package com.obdatro.photocollage;

class StartTaskListener implements com.google.android.gms.tasks.OnCompleteListener<Boolean> {
    final StartActivity activity;

    StartTaskListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Boolean> task) {
        if (task.isSuccessful()) {
            task.getResult().booleanValue();
        }
        activity.saveRemoteConfig();
        activity.showSplashAd();
    }
}

package com.obdatro.photocollage;

class StartTaskListener implements b.b.b.a.f.c_2<Boolean> {
    final StartActivity activity;

    StartTaskListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.b.b.a.f.h<Boolean> task) {
        if (task.e()) {
            task.b().booleanValue();
        }
        // Runs whether the task succeeded or not, so the splash ad always follows.
        activity.saveRemoteConfig();
        activity.showSplashAd();
    }
}

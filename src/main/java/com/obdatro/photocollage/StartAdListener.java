package com.obdatro.photocollage;

import android.content.Intent;

class StartAdListener extends com.google.android.gms.ads.b_2 {
    final StartActivity activity;

    StartAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // a() moves on to HomeActivity and finishes the splash so back cannot return to it.
        Intent mainActivity = new Intent(activity, HomeActivity.class);
        activity.startActivity(mainActivity);
        activity.finish();
    }

    @Override
    public void a(int errorCode) {
        super.a(errorCode);
    }

    @Override
    public void d() {
        // Only after a grant: removing splashRunnable keeps StartDelayRunnable from also acting
        // later.
        if (activity.splashDone) {
            activity.interstitialAd.c();
            if (activity.mHandler != null) {
                activity.mHandler.removeCallbacks(activity.splashRunnable);
            }
        }
        super.d();
    }
}

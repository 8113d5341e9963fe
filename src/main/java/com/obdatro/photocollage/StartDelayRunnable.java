package com.obdatro.photocollage;

import android.content.Intent;

class StartDelayRunnable implements Runnable {
    final StartActivity activity;

    StartDelayRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If interstitialAd is null or b() is false, HomeActivity starts and the splash finishes.
        if (activity.interstitialAd != null && activity.interstitialAd.b()) {
            activity.interstitialAd.c();
        } else {
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}

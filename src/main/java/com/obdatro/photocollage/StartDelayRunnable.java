package com.obdatro.photocollage;

import android.content.Intent;

class StartDelayRunnable implements Runnable {
    final StartActivity activity;

    StartDelayRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If interstitialAd is null or isLoaded() is false, HomeActivity starts and the splash finishes.
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}

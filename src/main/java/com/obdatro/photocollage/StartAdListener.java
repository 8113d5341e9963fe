package com.obdatro.photocollage;

import android.content.Intent;

class StartAdListener extends com.google.android.gms.ads.AdListener {
    final StartActivity activity;

    StartAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // onAdClosed() moves on to HomeActivity and finishes the splash so back cannot return to it.
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        // Only after a grant and before back: removing splashRunnable keeps StartDelayRunnable
        // from also acting later.
        if (activity.splashDone) {
            activity.interstitialAd.show();
            if (activity.mHandler != null) {
                activity.mHandler.removeCallbacks(activity.splashRunnable);
            }
        }
        super.onAdLoaded();
    }
}

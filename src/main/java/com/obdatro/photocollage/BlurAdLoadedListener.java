/*
 * Ad listener for the blur activity's own interstitial that saves the blurred image when the ad
 * closes and then reloads that ad with the stored request.
 */
package com.obdatro.photocollage;

class BlurAdLoadedListener extends com.google.android.gms.ads.AdListener {
    final BlurActivity activity;

    BlurAdLoadedListener(BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.saveBlurredImage();
        // Saves first, then passes adRequest back to interstitialAd.loadAd.
        activity.interstitialAd.loadAd(activity.adRequest);
    }
}

/*
 * Ad listener for the effect activity's own interstitial that saves the image when the ad closes
 * and then reloads the ad with the stored request.
 */
package com.obdatro.photocollage;

class EffectAdFailedListener extends com.google.android.gms.ads.AdListener {
    final EffectImageActivity activity;

    EffectAdFailedListener(EffectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.saveImage();
        // Saves first, then passes adRequest back to interstitialAd.loadAd.
        activity.interstitialAd.loadAd(activity.adRequest);

    }
}

/*
 * Listener on the home activity's own interstitial that runs the deferred click when the ad closes
 * and then reloads that interstitial for the next use.
 */
package com.obdatro.photocollage;

class HomeAdFallbackListener extends com.google.android.gms.ads.AdListener {
    final HomeAdCallback callback;

    HomeAdFallbackListener(HomeAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClosed() {
        callback.owner.activity.handleClick(callback.view);
        callback.owner.activity.interstitialAd.loadAd(callback.owner.activity.adRequest);
    }
}

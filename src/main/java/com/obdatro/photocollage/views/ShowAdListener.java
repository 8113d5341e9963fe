/*
 * Runs the chosen sheet action when the fragment's interstitial closes, then starts a new load on
 * that same interstitial with the fragment's shared request.
 */
package com.obdatro.photocollage.views;

import com.google.android.gms.ads.AdListener;

class ShowAdListener extends AdListener {
    final int action;
    final ActionSheetFragment fragment;

    ShowAdListener(ActionSheetFragment actionSheetFragment, int action) {
        this.fragment = actionSheetFragment;
        this.action = action;
    }

    @Override
    public void onAdClosed() {
        this.fragment.performAction(this.action);
        // Preload the next interstitial
        this.fragment.interstitialAd.loadAd(this.fragment.adRequest);
    }
}

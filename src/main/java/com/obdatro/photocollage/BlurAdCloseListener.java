/*
 * Ad listener that, when an interstitial closes, asks the app to load its next ad and then saves
 * the blurred image.
 */
package com.obdatro.photocollage;

import com.obdatro.photocollage.app.TheApp;

class BlurAdCloseListener extends com.google.android.gms.ads.AdListener {
    final BlurActivity activity;

    BlurAdCloseListener(BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        TheApp.getApp().loadAd();
        activity.saveBlurredImage();
    }
}

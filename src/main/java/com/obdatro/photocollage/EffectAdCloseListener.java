package com.obdatro.photocollage;

import com.obdatro.photocollage.app.TheApp;

class EffectAdCloseListener extends com.google.android.gms.ads.AdListener {
    final EffectImageActivity activity;

    EffectAdCloseListener(EffectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // The save happens only when onAdClosed() fires, after the app ad reload.
        TheApp.getApp().loadAd();
        activity.saveImage();
    }
}

package com.obdatro.photocollage;

import com.obdatro.photocollage.app.TheApp;

class BlurAdListener2 extends com.google.android.gms.ads.AdListener {
    final BlurActivity activity;

    BlurAdListener2(BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Reloads the app-wide ad before saving the blurred image.
        TheApp.getApp().loadAd();
        activity.saveBlurredImage();
    }
}

package com.obdatro.photocollage;

import com.obdatro.photocollage.app.TheApp;

class EffectAdCloseListener extends com.google.android.gms.ads.b_2 {
    final EffectImageActivity activity;

    EffectAdCloseListener(EffectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
        // The save happens only when a() fires, after the app ad reload.
        TheApp.getApp().loadAd();
        activity.saveImage();
    }
}

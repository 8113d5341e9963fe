package com.obdatro.photocollage;

class EffectAdFailedListener extends com.google.android.gms.ads.b_2 {
    final EffectImageActivity activity;

    EffectAdFailedListener(EffectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.saveImage();
        // Saves first, then passes adRequest back to interstitialAd.a.
        activity.interstitialAd.a(activity.adRequest);

    }
}

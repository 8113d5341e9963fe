package com.obdatro.photocollage;

class BlurAdLoadedListener extends com.google.android.gms.ads.b_2 {
    final BlurActivity activity;

    BlurAdLoadedListener(BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.saveBlurredImage();
        // Saves first, then passes adRequest back to interstitialAd.a.
        activity.interstitialAd.a(activity.adRequest);
    }
}

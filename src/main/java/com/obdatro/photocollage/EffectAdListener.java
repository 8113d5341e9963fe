package com.obdatro.photocollage;

import android.view.View;

class EffectAdListener extends com.google.android.gms.ads.AdListener {
    final EffectImageActivity activity;

    EffectAdListener(EffectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Shows the banner only after onAdLoaded() fires; super.onAdLoaded() runs first.
        activity.adView.setVisibility(View.VISIBLE);
    }
}

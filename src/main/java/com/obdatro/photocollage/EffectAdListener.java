package com.obdatro.photocollage;

import android.view.View;

class EffectAdListener extends com.google.android.gms.ads.b_2 {
    final EffectImageActivity activity;

    EffectAdListener(EffectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        super.d();
        // Shows the banner only after d() fires; super.d() runs first.
        activity.adView.setVisibility(View.VISIBLE);
    }
}

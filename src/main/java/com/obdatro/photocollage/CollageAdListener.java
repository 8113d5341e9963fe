package com.obdatro.photocollage;

import android.view.View;

class CollageAdListener extends com.google.android.gms.ads.AdListener {
    final CollageMakerActivity activity;

    CollageAdListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The banner becomes visible only from onAdLoaded(), after the superclass call.
        activity.adView.setVisibility(View.VISIBLE);
    }
}

package com.obdatro.photocollage;

import android.view.View;

class CollageAdListener extends com.google.android.gms.ads.b_2 {
    final CollageMakerActivity activity;

    CollageAdListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        super.d();
        // The banner becomes visible only from d(), after the superclass call.
        activity.adView.setVisibility(View.VISIBLE);
    }
}

package com.obdatro.photocollage;

import android.view.View;

/**
 * Makes the blur screen's banner visible only once d() is called.
 */
class BlurAdListener extends com.google.android.gms.ads.b_2 {
    final BlurActivity activity;

    BlurAdListener(BlurActivity blurActivity) {

        activity = blurActivity;
    }

    @Override
    public void d() {
        super.d();
        activity.adView.setVisibility(View.VISIBLE);
    }
}

package com.obdatro.photocollage;

import android.view.View;

/**
 * Makes the blur screen's banner visible only once onAdLoaded() is called.
 */
class BlurAdListener extends com.google.android.gms.ads.AdListener {
    final BlurActivity activity;

    BlurAdListener(BlurActivity blurActivity) {

        activity = blurActivity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }
}

package com.obdatro.photocollage;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner when onAdLoaded() fires. This relies on activity.adView being set, which happens only
 * when banners are allowed.
 */
class SingleImageAdListener extends AdListener {

    final SingleImageActivity activity;

    SingleImageAdListener(SingleImageActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }
}

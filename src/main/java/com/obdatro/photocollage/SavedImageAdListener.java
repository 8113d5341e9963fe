package com.obdatro.photocollage;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner when onAdLoaded() fires. This needs activity.adView, which is set only when banners are
 * allowed.
 */
class SavedImageAdListener extends AdListener {

    final SavedImageActivity activity;

    SavedImageAdListener(SavedImageActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }
}

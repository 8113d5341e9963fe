package com.obdatro.photocollage;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner when d() fires. This needs activity.adView, which is set only when banners are
 * allowed.
 */
class SavedImageAdListener extends AdListener {

    final SavedImageActivity activity;

    SavedImageAdListener(SavedImageActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void d() {
        super.d();
        activity.adView.setVisibility(View.VISIBLE);
    }
}

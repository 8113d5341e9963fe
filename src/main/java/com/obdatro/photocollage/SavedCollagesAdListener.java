/*
 * Banner ad callback for the saved collages screen: it runs the base AdListener handling first,
 * then reveals the activity's adView.
 */
package com.obdatro.photocollage;

import android.view.View;

class SavedCollagesAdListener extends com.google.android.gms.ads.AdListener {
    final MySavedCollagesActivity activity;

    SavedCollagesAdListener(MySavedCollagesActivity mySavedCollagesActivity) {
        this.activity = mySavedCollagesActivity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The banner is made visible when this callback runs.
        this.activity.adView.setVisibility(View.VISIBLE);
    }
}

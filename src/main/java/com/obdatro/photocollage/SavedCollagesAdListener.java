package com.obdatro.photocollage;

class SavedCollagesAdListener extends com.google.android.gms.ads.AdListener {
    final MySavedCollagesActivity activity;

    SavedCollagesAdListener(MySavedCollagesActivity mySavedCollagesActivity) {
        this.activity = mySavedCollagesActivity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // 0 is View.VISIBLE, so the banner is made visible when this callback runs.
        this.activity.adView.setVisibility(0);
    }
}

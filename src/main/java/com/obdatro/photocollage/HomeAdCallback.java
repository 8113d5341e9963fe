package com.obdatro.photocollage;

import android.view.View;

import com.obdatro.photocollage.app.TheApp;
import com.obdatro.photocollage.c.PermissionActivity;

/**
 * After the permission grant, the home click is either handed to an ad listener or handled at
 * once.
 */
class HomeAdCallback implements PermissionActivity.PermissionCallback {
    final View view;
    final HomeClickListener owner;

    HomeAdCallback(HomeClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onGranted(int requestCode) {
        // When an interstitial is shown, the click is handled once the ad closes
        if (owner.activity.isAdsAllowed("show_home_ad_int")) {
            if (TheApp.getApp().isAdAllowed()) {
                TheApp.getApp().showAd(new HomeAdListener(this));
                return;
            } else {
                // The fallback listener is attached before isLoaded() is checked, whether or not show()
                // runs.
                owner.activity.interstitialAd.setAdListener(new HomeAdFallbackListener(this));
                if (owner.activity.interstitialAd.isLoaded()) {
                    owner.activity.interstitialAd.show();
                    return;
                } else {
                    // When isLoaded() is false, adRequest is passed and the click is handled immediately
                    // below.
                    owner.activity.interstitialAd.loadAd(owner.activity.adRequest);
                }
            }
        }
        // Also reached when show_home_ad_int is not allowed.
        owner.activity.handleClick(view);
    }

    @Override
    public void onDenied(int requestCode) {
    }
}

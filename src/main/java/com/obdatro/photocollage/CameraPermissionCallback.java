package com.obdatro.photocollage;

import com.obdatro.photocollage.app.TheApp;
import com.obdatro.photocollage.c.PermissionActivity;

/**
 * Permission callback for the FAB. On grant it shows an ad if allowed, and the image picker opens
 * once, either here or in a Camera ad callback.
 */
class CameraPermissionCallback implements PermissionActivity.PermissionCallback {
    final SingleImageClickListener holder;

    CameraPermissionCallback(SingleImageClickListener singleImageClickListener) {
        holder = singleImageClickListener;
    }

    @Override
    public void onGranted(int requestCode) {
        // Same order as ImageClickListener: app-wide ad first, then the activity's interstitial,
        // then the picker directly.
        if (holder.activity.isAdsAllowed("show_single_image_ad_int")) {
            if (TheApp.getApp()
                    .isAdAllowed()) {

                TheApp.getApp().showAd(new CameraAdCallback(this));
                return ;
            }
            holder.activity.interstitialAd.setAdListener(new CameraAdFallbackCallback(
                    this));
            if (holder.activity.interstitialAd.isLoaded()) {
                holder.activity.interstitialAd.show();
                return ;
            } else {
                holder.activity.interstitialAd.loadAd(holder.activity.adRequest);
            }

        }
        holder.activity.imagePicker.openCamera(holder.activity);
    }

    /**
     * A denial does nothing, so the tap is dropped.
     */
    @Override
    public void onDenied(int requestCode) {
    }
}

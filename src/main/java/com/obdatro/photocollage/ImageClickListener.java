/*
 * Handles a tap on a gallery image, putting an interstitial in front of the crop step when the
 * remote flag for this screen allows ads.
 */
package com.obdatro.photocollage;

import com.obdatro.photocollage.adapter.ImageSelectAdapter;
import com.obdatro.photocollage.app.TheApp;
import com.obdatro.photocollage.bean.GalleryImageBean;

class ImageClickListener implements ImageSelectAdapter.ImageSelectListener {
    final SingleImageActivity activity;

    ImageClickListener(SingleImageActivity singleImageActivity) {
        activity = singleImageActivity;
    }

    @Override
    public void onImageSelected(GalleryImageBean bean) {
        // There are three outcomes here. The app-wide ad is shown and its callback crops later, or
        // the activity's loaded interstitial is shown and its listener crops later, or cropping
        // starts right away.
        if (activity.isAdsAllowed("show_single_image_ad_int")) {
            if (TheApp.getApp()
                    .isAdAllowed()) {
                TheApp.getApp()
                        .showAd(new ImageAdCropCallback(this, bean));
                return ;
            }
            // The callback is set before the isLoaded() check, so it is in place before show() is called.
            activity.interstitialAd.setAdListener(new ImageAdFallbackCallback(
                    this, bean));
            if (activity.interstitialAd.isLoaded()) {
                activity.interstitialAd.show();
                return ;
            } else {
                // When nothing is loaded yet, a load starts for a later tap, and this tap falls
                // through to crop at once without waiting for the ad.
                activity.interstitialAd.loadAd(activity.adRequest);
            }

        }
        activity.cropBean(bean);
    }
}

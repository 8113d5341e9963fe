/*
 * When the activity's own interstitial is dismissed, starts cropping the chosen gallery image
 * first. It then requests another interstitial with the activity's stored ad request.
 */
package com.obdatro.photocollage;

import com.obdatro.photocollage.bean.GalleryImageBean;

class ImageAdFallbackCallback extends com.google.android.gms.ads.AdListener {
    final ImageClickListener outer;
    final GalleryImageBean bean;

    ImageAdFallbackCallback(ImageClickListener imageClickListener, GalleryImageBean galleryImageBean) {
        outer = imageClickListener;
        bean = galleryImageBean;
    }

    @Override
    public void onAdClosed() {
        outer.activity.cropBean(bean);
        outer.activity.interstitialAd.loadAd(outer.activity.adRequest);
    }
}

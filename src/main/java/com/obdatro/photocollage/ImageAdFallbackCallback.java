package com.obdatro.photocollage;

import com.obdatro.photocollage.bean.GalleryImageBean;

/**
 * Used with the activity's own interstitial. It crops the chosen image, then requests that
 * interstitial again with the activity's request.
 */
class ImageAdFallbackCallback extends com.google.android.gms.ads.b_2 {
    final ImageClickListener outer;
    final GalleryImageBean bean;

    ImageAdFallbackCallback(ImageClickListener imageClickListener, GalleryImageBean galleryImageBean) {
        outer = imageClickListener;
        bean = galleryImageBean;
    }

    @Override
    public void a() {
        outer.activity.cropBean(bean);
        outer.activity.interstitialAd.a(outer.activity.adRequest);
    }
}

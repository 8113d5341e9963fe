package com.obdatro.photocollage;

import com.obdatro.photocollage.app.TheApp;
import com.obdatro.photocollage.bean.GalleryImageBean;

/**
 * After the app-wide ad reports back through onAdClosed(), this asks TheApp to load the next one and then
 * crops the chosen image.
 */
class ImageAdCropCallback extends com.google.android.gms.ads.AdListener {
    final ImageClickListener outer;
    final GalleryImageBean bean;

    ImageAdCropCallback(ImageClickListener imageClickListener, GalleryImageBean galleryImageBean) {
        outer = imageClickListener;
        bean = galleryImageBean;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        TheApp.getApp().loadAd();

        outer.activity.cropBean(bean);
    }
}

package com.obdatro.photocollage;

import com.obdatro.photocollage.app.TheApp;

/**
 * After the app-wide ad reports back through onAdClosed(), requests the next one and opens the image
 * picker.
 */
class CollageAdCallback extends com.google.android.gms.ads.AdListener {
    final ActionAdListener outerListener;

    CollageAdCallback(ActionAdListener actionAdListener) {
        outerListener = actionAdListener;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        TheApp.getApp().loadAd();
        outerListener.holder.activity.imagePicker.
                openCamera(outerListener.holder.activity);
    }
}

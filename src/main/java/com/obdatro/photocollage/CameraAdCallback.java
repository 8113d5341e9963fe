package com.obdatro.photocollage;

import com.obdatro.photocollage.app.TheApp;

/**
 * After the app-wide ad reports back through onAdClosed(), requests the next one and opens the image
 * picker.
 */
class CameraAdCallback extends com.google.android.gms.ads.AdListener {
    final CameraPermissionCallback outerListener;

    CameraAdCallback(CameraPermissionCallback permissionCallback) {
        outerListener = permissionCallback;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        TheApp.getApp().loadAd();
        outerListener.holder.activity.imagePicker.
                openCamera(outerListener.holder.activity);
    }
}

package com.obdatro.photocollage;

import com.obdatro.photocollage.app.TheApp;

/**
 * After the app-wide ad reports back through a(), requests the next one and opens the image
 * picker.
 */
class CollageAdCallback extends com.google.android.gms.ads.b_2 {
    final ActionAdListener outerListener;

    CollageAdCallback(ActionAdListener actionAdListener) {
        outerListener = actionAdListener;
    }

    @Override
    public void a() {
        super.a();
        TheApp.getApp().loadAd();
        outerListener.holder.activity.imagePicker.
                a(outerListener.holder.activity);
    }
}

/*
 * Listener for the app-wide ad that, when the ad closes, asks the app to load a new ad and then
 * runs the deferred home click.
 */
package com.obdatro.photocollage;

import com.obdatro.photocollage.app.TheApp;

class HomeAdListener extends com.google.android.gms.ads.AdListener {

    final HomeAdCallback callback;

    HomeAdListener(HomeAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        TheApp.getApp().loadAd();
        callback.owner.activity.handleClick(callback.view);
    }

}

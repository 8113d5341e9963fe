/*
 * Runs a sheet action after the app-wide ad closes: it first asks TheApp to load the next ad, then
 * calls performAction with its stored action code.
 */
package com.obdatro.photocollage.views;

import com.obdatro.photocollage.app.TheApp;
import com.google.android.gms.ads.AdListener;

class ActionAdListener extends AdListener {
    final int action;
    final ActionSheetFragment fragment;

    ActionAdListener(ActionSheetFragment actionSheetFragment, int action) {
        this.fragment = actionSheetFragment;
        this.action = action;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        TheApp.getApp().loadAd();
        this.fragment.performAction(this.action);
    }
}

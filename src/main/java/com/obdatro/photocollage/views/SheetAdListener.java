/*
 * Banner listener for the action sheet: once an ad has loaded it makes the fragment's adView
 * visible, relying on the fragment having set adView already.
 */
package com.obdatro.photocollage.views;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class SheetAdListener extends AdListener {
    final ActionSheetFragment fragment;

    SheetAdListener(ActionSheetFragment actionSheetFragment) {
        this.fragment = actionSheetFragment;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        this.fragment.adView.setVisibility(View.VISIBLE);
    }
}

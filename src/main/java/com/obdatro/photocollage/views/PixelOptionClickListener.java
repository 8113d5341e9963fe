/*
 * Click handler for the pixel option; passes action code 2 to showAdThenPerform, which leads to
 * EffectImageActivity.
 */
package com.obdatro.photocollage.views;

import android.view.View;

class PixelOptionClickListener implements View.OnClickListener {
    final ActionSheetFragment fragment;

    PixelOptionClickListener(ActionSheetFragment actionSheetFragment) {
        this.fragment = actionSheetFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showAdThenPerform(2);
    }
}

/*
 * Click handler for the blur option; passes action code 3 to showAdThenPerform, which leads to
 * BlurActivity.
 */
package com.obdatro.photocollage.views;

import android.view.View;

class BlurOptionClickListener implements View.OnClickListener {
    final ActionSheetFragment fragment;

    BlurOptionClickListener(ActionSheetFragment actionSheetFragment) {
        this.fragment = actionSheetFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showAdThenPerform(3);
    }
}

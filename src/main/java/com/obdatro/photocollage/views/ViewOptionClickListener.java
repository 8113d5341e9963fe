/*
 * Click handler for the view option; passes action code 0 to showAdThenPerform, which opens the
 * image in a viewer.
 */
package com.obdatro.photocollage.views;

import android.view.View;

class ViewOptionClickListener implements View.OnClickListener {
    final ActionSheetFragment fragment;

    ViewOptionClickListener(ActionSheetFragment actionSheetFragment) {
        this.fragment = actionSheetFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showAdThenPerform(0);
    }
}

/*
 * Click handler for the remove option; passes action code 1 to showAdThenPerform, which leads to
 * the delete confirmation dialog.
 */
package com.obdatro.photocollage.views;

import android.view.View;

class RemoveOptionClickListener implements View.OnClickListener {
    final ActionSheetFragment fragment;

    RemoveOptionClickListener(ActionSheetFragment actionSheetFragment) {
        this.fragment = actionSheetFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showAdThenPerform(1);
    }
}

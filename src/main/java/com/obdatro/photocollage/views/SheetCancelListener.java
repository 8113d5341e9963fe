/*
 * No handler of the delete dialog: it only cancels the dialog, so the file stays; the held
 * fragment is never used.
 */
package com.obdatro.photocollage.views;

import android.content.DialogInterface;

class SheetCancelListener implements DialogInterface.OnClickListener {
    final ActionSheetFragment fragment;

    SheetCancelListener(ActionSheetFragment actionSheetFragment) {
        this.fragment = actionSheetFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}

/*
 * Handles the No button of SavedImageActivity's quit dialog by cancelling the dialog, so the
 * activity stays open with no result set.
 */
package com.obdatro.photocollage;

import android.content.DialogInterface;

class QuitCancelListener implements DialogInterface.OnClickListener {

    final SavedImageActivity activity;

    QuitCancelListener(SavedImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}

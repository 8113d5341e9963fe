package com.obdatro.photocollage;

import android.content.DialogInterface;

/**
 * Only cancels the quit dialog, so the saved-image screen stays open.
 */
class CancelDialogListener2 implements DialogInterface.OnClickListener {

    final SavedImageActivity activity;

    CancelDialogListener2(SavedImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}

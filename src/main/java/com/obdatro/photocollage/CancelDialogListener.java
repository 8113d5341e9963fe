package com.obdatro.photocollage;

import android.content.DialogInterface;

/**
 * Only cancels the delete dialog; the saved collage stays.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

    final MySavedCollagesActivity activity;

    CancelDialogListener(MySavedCollagesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}

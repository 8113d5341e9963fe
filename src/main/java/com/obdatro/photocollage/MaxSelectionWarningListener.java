package com.obdatro.photocollage;

import android.content.DialogInterface;

/**
 * OK on the 9-photo warning only closes it; the selection stays as it is.
 */
class MaxSelectionWarningListener implements DialogInterface.OnClickListener {
    final PhoneImageActivity activity;

    MaxSelectionWarningListener(PhoneImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

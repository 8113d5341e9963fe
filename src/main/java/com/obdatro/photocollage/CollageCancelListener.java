/*
 * Dialog button handler that only cancels the dialog; the collage activity reference is stored but
 * not used.
 */
package com.obdatro.photocollage;

import android.content.DialogInterface;

class CollageCancelListener implements DialogInterface.OnClickListener {

    final CollageMakerActivity activity;

    CollageCancelListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

/*
 * Dialog button handler that only cancels the dialog; the stored activity is kept but not used.
 */
package com.obdatro.photocollage;

import android.content.DialogInterface;

class BlurCancelListener implements DialogInterface.OnClickListener {
    final BlurActivity activity;

    BlurCancelListener(BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

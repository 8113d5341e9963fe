/*
 * Dialog button handler that only cancels the dialog; the effect activity reference is stored but
 * not used.
 */
package com.obdatro.photocollage;

import android.content.DialogInterface;

class EffectCancelListener implements DialogInterface.OnClickListener {

    final EffectImageActivity activity;

    EffectCancelListener(EffectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

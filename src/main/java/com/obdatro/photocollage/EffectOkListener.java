/*
 * Dialog button handler that sets RESULT_OK on the effect activity and finishes it, so the caller
 * receives a success result.
 */
package com.obdatro.photocollage;

import android.app.Activity;
import android.content.DialogInterface;

class EffectOkListener implements DialogInterface.OnClickListener {

    final EffectImageActivity activity;

    EffectOkListener(EffectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

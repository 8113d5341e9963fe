/*
 * Dialog button handler that reports RESULT_OK to the caller of the blur activity and then
 * finishes that activity.
 */
package com.obdatro.photocollage;

import android.app.Activity;
import android.content.DialogInterface;

class BlurOkListener implements DialogInterface.OnClickListener {

    final BlurActivity activity;

    BlurOkListener(BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

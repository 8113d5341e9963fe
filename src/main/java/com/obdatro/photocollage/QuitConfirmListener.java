/*
 * Handles the Yes button of SavedImageActivity's quit dialog by setting RESULT_OK before
 * finishing, so a caller that started the activity for a result receives success.
 */
package com.obdatro.photocollage;

import android.app.Activity;
import android.content.DialogInterface;

class QuitConfirmListener implements DialogInterface.OnClickListener {

    final SavedImageActivity activity;

    QuitConfirmListener(SavedImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

/*
 * Dialog cancel listener that cancels its DialogAsyncTask with interruption; it is attached to the
 * progress dialog, so backing out of the dialog stops the task.
 */
package com.obdatro.photocollage.collage;

import android.content.DialogInterface;

class TaskCancelListener implements DialogInterface.OnCancelListener {

    final DialogAsyncTask task;

    TaskCancelListener(DialogAsyncTask task)
    {
        this.task = task;
    }

    public void onCancel(DialogInterface dialogInterface)
    {
        task.cancel(true);
    }
}

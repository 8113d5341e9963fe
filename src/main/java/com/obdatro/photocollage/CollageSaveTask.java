/*
 * Background task that exports the collage through CollageExporter and then opens
 * SavedImageActivity with the returned path. onBeforeRun shows the save dialog, doWork runs the
 * export off the UI thread, and onResult dismisses the dialog and starts the viewer.
 */
package com.obdatro.photocollage;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obdatro.photocollage.collage.CollageExporter;
import com.obdatro.photocollage.collage.DialogAsyncTask;

class CollageSaveTask extends DialogAsyncTask<Void, Void, String> {

    final CollageMakerActivity activity;

    CollageSaveTask(CollageMakerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected String doWork(Void... params) {
        CollageExporter collageExporter = new CollageExporter(activity);
        // A new exporter is built on each run, and collageModel and collageLayout are read at run
        // time.
        return collageExporter.saveCollage(activity.collageModel, activity.collageLayout);
    }

    @Override
    public void onBeforeRun() {
        super.onBeforeRun();
        if (activity.saveDialog != null) {
            activity.saveDialog.show();
        }
    }

    @Override
    public void onResult(String path) {
        if (activity.saveDialog != null) {
            activity.saveDialog.dismiss();
        }

        Intent intent = new Intent(activity, SavedImageActivity.class);
        intent.putExtra("IMAGE", path);
        // This uses the same request code, 2045, as the blur and effect save tasks.
        activity.startActivityForResult(intent, 2045);
        Log.e("TAG", "Collage path" + path);
    }
}

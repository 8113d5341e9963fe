/*
 * Background task that writes the blur activity's savedBitmap to the given path as a PNG and, on
 * success, opens SavedImageActivity with that path. onBeforeRun shows the activity's progress
 * dialog, doWork performs the write, and onResult dismisses the dialog and branches on the
 * returned string. savedBitmap is read when doWork runs, so it has to be set before the task
 * starts.
 */
package com.obdatro.photocollage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.obdatro.photocollage.collage.DialogAsyncTask;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class BlurSaveTask extends DialogAsyncTask<Void, Void, String> {

    final String path;
    final BlurActivity activity;

    BlurSaveTask(BlurActivity activity, Context context, String path) {
        super(context);
        this.activity = activity;
        this.path = path;
    }

    @Override
    protected String doWork(Void... params) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            // PNG is lossless, so Android ignores the quality value of 100 for this format.
            activity.savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // An empty string marks failure; onResult then shows a message instead of opening
            // SavedImageActivity.
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

    }

    @Override
    public void onBeforeRun() {
        super.onBeforeRun();
        // The null check lets the task run even if the activity has no progress dialog.
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
    }

    @Override
    public void onResult(String savedPath) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (savedPath.isEmpty()) {
            Toast.makeText(activity, "The image could not be saved.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, SavedImageActivity.class);
        intent.putExtra("IMAGE", savedPath);
        // Request code 2045 is the code the activity's result handling sees when
        // SavedImageActivity returns.
        activity.startActivityForResult(intent, 2045);
    }
}

package com.obdatro.photocollage;

import android.content.DialogInterface;

import java.io.File;

class DeleteCollageListener implements DialogInterface.OnClickListener {
    final MySavedCollagesActivity activity;
    final String path;

    DeleteCollageListener(MySavedCollagesActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        File file = new File(this.path);
        if (file.exists()) {
            file.delete();
        }
        // Reloads the grid and the empty message from the folder as it is now.
        this.activity.onSheetAction();
    }
}

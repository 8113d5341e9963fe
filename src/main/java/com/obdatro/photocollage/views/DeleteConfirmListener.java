/*
 * Yes handler of the delete dialog: removes the file at the given path if it exists, then notifies
 * the host through the fragment's callback, whether or not a file was there.
 */
package com.obdatro.photocollage.views;

import android.content.DialogInterface;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ActionSheetFragment fragment;
    final String path;

    DeleteConfirmListener(ActionSheetFragment actionSheetFragment, String path) {
        this.fragment = actionSheetFragment;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        File file = new File(this.path);
        if (file.exists()) {
            file.delete();
        }
        this.fragment.callback.onSheetAction();
    }
}

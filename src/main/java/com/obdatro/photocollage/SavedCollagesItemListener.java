/*
 * Routes item events from the saved collages preview list back to its activity: removing a path
 * opens the delete dialog, and selecting one opens the action sheet for that image.
 */
package com.obdatro.photocollage;

import com.obdatro.photocollage.adapter.PreviewAdapter.PreviewListener;

class SavedCollagesItemListener implements PreviewListener {
    final MySavedCollagesActivity activity;

    SavedCollagesItemListener(MySavedCollagesActivity mySavedCollagesActivity) {
        this.activity = mySavedCollagesActivity;
    }

    @Override
    public void onPathRemoved(String path) {
        // Nothing is deleted here; the activity's dialog decides.
        this.activity.showDeleteDialog(path);
    }

    @Override
    public void onPathSelected(String path) {
        // The selected path is handed to the action sheet before the fragment manager.
        this.activity.actionSheet.setImagePath(path);
        this.activity.actionSheet.show(this.activity.getSupportFragmentManager(), this.activity.actionSheet.getTag());
    }
}

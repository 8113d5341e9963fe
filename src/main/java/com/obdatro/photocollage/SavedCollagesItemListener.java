package com.obdatro.photocollage;

import com.obdatro.photocollage.adapter.PreviewAdapter.PreviewListener;

class SavedCollagesItemListener implements PreviewListener {
    final MySavedCollagesActivity activity;

    SavedCollagesItemListener(MySavedCollagesActivity mySavedCollagesActivity) {
        this.activity = mySavedCollagesActivity;
    }

    @Override
    public void onPathRemoved(String str) {
        // Removal goes through a confirmation dialog instead of deleting at once.
        this.activity.showDeleteDialog(str);
    }

    @Override
    public void onPathSelected(String str) {
        // The selected path is handed to the helper before the fragment manager.
        this.activity.collageViewHelper.setImagePath(str);
        this.activity.collageViewHelper.show(this.activity.getSupportFragmentManager(), this.activity.collageViewHelper.getTag());
    }
}

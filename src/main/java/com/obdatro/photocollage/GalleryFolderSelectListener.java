package com.obdatro.photocollage;

import android.view.View;

import com.obdatro.photocollage.adapter.FolderAdapter;
import com.obdatro.photocollage.bean.GalleryFolderBean;

class GalleryFolderSelectListener implements FolderAdapter.FolderSelectListener {
    final PhoneImageActivity activity;

    GalleryFolderSelectListener(PhoneImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the chosen folder's images with its name in the header, and hides the folder list at
     * once with the arrow back in the down state.
     */
    @Override
    public void onFolderSelected(GalleryFolderBean bean) {
        activity.galleryAdapter.setImages(bean.getImagesList());
        if (activity.headerText != null)
            activity.headerText.setText(bean.getName());
        activity.folderArrowDown = true;
        activity.arrowImage.setImageResource(R.drawable.sort_down);
        activity.folderRecycler.setVisibility(View.GONE);
    }
}

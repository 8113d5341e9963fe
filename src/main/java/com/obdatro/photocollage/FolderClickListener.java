/*
 * Reacts to a folder chosen in the folder list. It swaps the gallery grid to that folder's images
 * and shows the folder name in the header. It also resets the arrow state to pointing down and
 * hides the folder list at once, with no animation.
 */
package com.obdatro.photocollage;

import android.view.View;

import com.obdatro.photocollage.adapter.FolderAdapter;
import com.obdatro.photocollage.bean.GalleryFolderBean;

class FolderClickListener implements FolderAdapter.FolderSelectListener {
    final SingleImageActivity activity;

    FolderClickListener(SingleImageActivity singleImageActivity) {
        activity = singleImageActivity;
    }

    @Override
    public void onFolderSelected(GalleryFolderBean bean) {
        activity.galleryAdapter.setImages(bean.getImagesList());


        if (activity.headerText != null)
            activity.headerText.setText(bean.getName());
        activity.folderArrowDown = true;
        activity.headerArrow.setImageResource(R.drawable.sort_down);
        activity.folderRecycle.setVisibility(
                View.GONE);
    }
}

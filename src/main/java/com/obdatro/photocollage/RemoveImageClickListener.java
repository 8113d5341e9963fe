package com.obdatro.photocollage;

import android.view.View;

import com.obdatro.photocollage.bean.GalleryImageBean;

/**
 * Takes the thumbnail whose delete icon was tapped off the strip and its photo out of the selection.
 */
class RemoveImageClickListener implements View.OnClickListener {
    final PhoneImageActivity activity;
    final GalleryImageBean image;

    RemoveImageClickListener(PhoneImageActivity activity, GalleryImageBean image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
        View thumbnail = view;
        while (thumbnail.getParent() != activity.selectedMediaLayout)
            thumbnail = (View) thumbnail.getParent();
        // The strip and selectedImages are in the same order, so removing by position keeps the
        // right one when the same photo was picked more than once.
        int index = activity.selectedMediaLayout.indexOfChild(thumbnail);
        activity.selectedMediaLayout.removeView(thumbnail);
        activity.selectedImages.remove(index);
        PhoneImageActivity.selectionCount--;
        PhoneImageActivity.accessDecrementSelectionCount(activity, image);
        activity.galleryAdapter.refreshItem(image);
        activity.selectedCountText.setText("Select 1-9 photos (" + PhoneImageActivity.selectionCount + ")");
        if (activity.selectedImages.size() < 2)
            activity.nextButton.setVisibility(View.INVISIBLE);
    }
}

package com.obdatro.photocollage;

import com.obdatro.photocollage.adapter.CounterImageAdapter;
import com.obdatro.photocollage.bean.GalleryImageBean;

/**
 * The adapter has already raised the photo's counter when fewer than 9 are picked; this adds the
 * photo to the strip, or warns once 9 are picked. Each tap counts toward interstitial frequency.
 */
class GalleryImageSelectListener implements CounterImageAdapter.CounterImageListener {
    final PhoneImageActivity activity;

    GalleryImageSelectListener(PhoneImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageSelected(GalleryImageBean image) {
        activity.showInterstitialAd();
        if (PhoneImageActivity.selectionCount < 9) {
            // Added to the list first, so the strip shows Next from the second photo on.
            activity.selectedImages.add(image);
            PhoneImageActivity.accessAddSelectedImageView(activity, image);
            PhoneImageActivity.selectionCount++;
            activity.selectedCountText.setText("Select 1-9 photos (" + PhoneImageActivity.selectionCount + ")");
        } else {
            activity.showMaxSelectionWarning();
        }
    }
}

package com.obdatro.photocollage;

import android.view.View;

/**
 * folderArrowDown tracks whether the folder list is hidden. When it is true, the list is shown and
 * slides down. Otherwise it slides up, and the listener on slideUpAnim does the hiding. Each tap
 * also counts toward interstitial frequency.
 */
class PhoneImagePanelToggleListener implements View.OnClickListener {

    final PhoneImageActivity activity;

    PhoneImagePanelToggleListener(PhoneImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showInterstitialAd();
        if(activity.folderArrowDown) {
            activity.folderArrowDown = false;
            activity.arrowImage.setImageResource(R.drawable.sort_up);
            activity.folderRecycler.setVisibility(View.VISIBLE);
            activity.folderRecycler.startAnimation(activity.slideDownAnim);
        }
        else {
            activity.folderArrowDown = true;
            activity.arrowImage.setImageResource(R.drawable.sort_down);
            activity.folderRecycler.startAnimation(activity.slideUpAnim);
        }
    }
};

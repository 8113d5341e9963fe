package com.obdatro.photocollage;

import android.view.View;

/**
 * sortAscending tracks whether the folder list is hidden. When it is true, the list is shown and
 * slides down. Otherwise it slides up, and the listener on slideUpAnim does the hiding. Each tap
 * also counts toward interstitial frequency.
 */
class SortToggleListener implements View.OnClickListener {

    final PhoneImageActivity activity;

    SortToggleListener(PhoneImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showInterstitialAd();
        if(activity.sortAscending) {
            activity.sortAscending = false;
            activity.arrowImage.setImageResource(R.drawable.sort_up);
            activity.folderRecycler.setVisibility(View.VISIBLE);
            activity.folderRecycler.startAnimation(activity.slideDownAnim);
        }
        else {
            activity.sortAscending = true;
            activity.arrowImage.setImageResource(R.drawable.sort_down);
            activity.folderRecycler.startAnimation(activity.slideUpAnim);
        }
    }
};

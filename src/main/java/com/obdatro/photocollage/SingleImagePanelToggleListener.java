/*
 * Click listener that opens or closes the folder list panel, using folderArrowDown as the state
 * flag and swapping the arrow icon to match.
 */
package com.obdatro.photocollage;

import android.view.View;

class SingleImagePanelToggleListener implements View.OnClickListener {
    final SingleImageActivity activity;

    SingleImagePanelToggleListener(SingleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.folderArrowDown) {
            activity.folderArrowDown = false;
            activity.headerArrow.setImageResource(R.drawable.sort_up);
            activity.folderRecycle.setVisibility(View.VISIBLE);
            activity.folderRecycle.startAnimation(activity.slideDownAnimation);
        } else {
            activity.folderArrowDown = true;
            activity.headerArrow.setImageResource(R.drawable.sort_down);
            // Collapsing only starts the slide-up animation and leaves the view's visibility
            // unchanged here, while expanding makes the list visible before it slides down.
            activity.folderRecycle.startAnimation(activity.slideUpAnimation);
        }
    }
}

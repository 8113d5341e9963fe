/*
 * Hides the folder list once the animation it listens to finishes, so the list leaves the layout
 * only after the slide has played out. onCreate attaches it to the slide-up animation, and the
 * start and repeat callbacks do nothing.
 */
package com.obdatro.photocollage;

import android.view.View;
import android.view.animation.Animation;

class FolderAnimationListener implements Animation.AnimationListener {
    final SingleImageActivity activity;

    FolderAnimationListener(SingleImageActivity singleImageActivity) {
        activity = singleImageActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.folderRecycle.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

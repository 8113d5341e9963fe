/*
 * This listener belongs to a slide-up animation. Only the end does work, taking the gallery's
 * folder list out of layout. Start and repeat are ignored.
 */
package com.obdatro.photocollage;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final PhoneImageActivity activity;

    HideAnimationListener(PhoneImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Hides the folder list once the slide-up ends.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE means the list takes no space afterwards.
        activity.folderRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

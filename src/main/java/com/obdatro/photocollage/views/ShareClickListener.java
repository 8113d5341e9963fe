/*
 * Click handler for the share option; calls shareImage directly, so no ad is shown first.
 */
package com.obdatro.photocollage.views;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ActionSheetFragment fragment;

    ShareClickListener(ActionSheetFragment actionSheetFragment) {
        this.fragment = actionSheetFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.shareImage();
    }
}

/*
 * Click handler for the second share option; calls shareToWhatsapp directly, skipping the ad path
 * the other options use.
 */
package com.obdatro.photocollage.views;

import android.view.View;

class ShareWhatsappClickListener implements View.OnClickListener {
    final ActionSheetFragment fragment;

    ShareWhatsappClickListener(ActionSheetFragment actionSheetFragment) {
        this.fragment = actionSheetFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.shareToWhatsapp();
    }
}

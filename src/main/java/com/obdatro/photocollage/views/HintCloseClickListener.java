/*
 * Closes the swap hint screen by finishing SwapHintActivity, leaving the show-hints preference
 * unchanged.
 */
package com.obdatro.photocollage.views;

import android.view.View;

class HintCloseClickListener implements View.OnClickListener {
    final SwapHintActivity activity;

    HintCloseClickListener(SwapHintActivity swapHintActivity) {
        this.activity = swapHintActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}

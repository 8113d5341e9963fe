/*
 * Turns hints off with setShowHints(false) and then finishes SwapHintActivity, so the setting is
 * stored before the screen closes.
 */
package com.obdatro.photocollage.views;

import android.view.View;

import com.obdatro.photocollage.c.PreferenceHelper;

class HintDontShowClickListener implements View.OnClickListener {
    final SwapHintActivity activity;

    HintDontShowClickListener(SwapHintActivity swapHintActivity) {
        this.activity = swapHintActivity;
    }

    @Override
    public void onClick(View view) {
        new PreferenceHelper(this.activity).setShowHints(false);
        this.activity.finish();
    }
}

/*
 * Tilt adapter callback that always applies an effect mask, using the chosen name or, when that
 * name is empty, the fixed "ambnone_effect" mask.
 */
package com.obdatro.photocollage;

import com.obdatro.photocollage.adapter.TiltAdapter;

class EffectSelectListener implements TiltAdapter.TiltSelectListener {
    final EffectImageActivity activity;

    EffectSelectListener(EffectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTiltSelected(String frameName) {
        if (frameName.length() == 0) {
            activity.setEffectMask("ambnone_effect");
        } else {
            activity.setEffectMask(frameName);
        }

    }
}

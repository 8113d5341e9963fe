/*
 * A click listener forwards each tap to the gallery screen's openCollageMaker, holding only that
 * activity.
 */
package com.obdatro.photocollage;

import android.view.View;

class PhoneImageDoneClickListener implements View.OnClickListener {
    final PhoneImageActivity activity;

    PhoneImageDoneClickListener(PhoneImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openCollageMaker();
    }
}

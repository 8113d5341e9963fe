/*
 * Bottom widget callback that fills in the template thumbnails only when the template panel opens.
 */
package com.obdatro.photocollage;

import com.obdatro.photocollage.views.BottonWidget;

class CollageBottomListener implements BottonWidget.PressInitListener {

    final CollageMakerActivity activity;

    CollageBottomListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTemplatePanelOpened() {
        activity.bottomWidget.populateThumbnails();
    }
}

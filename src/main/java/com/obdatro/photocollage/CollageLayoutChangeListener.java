/*
 * Cell-selection listener for the collage layout whose handler is empty, so selecting a cell
 * causes no action in the activity.
 */
package com.obdatro.photocollage;

import com.obdatro.photocollage.collage.CollageImageView;
import com.obdatro.photocollage.collage.CollageLayout;

class CollageLayoutChangeListener implements CollageLayout.OnItemSelectListener {
    final CollageMakerActivity activity;

    CollageLayoutChangeListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCellSelected(CollageImageView imageView) {
    }
}

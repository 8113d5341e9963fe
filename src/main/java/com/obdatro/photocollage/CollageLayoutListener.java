/*
 * Cell-order listener for the collage layout; its handler is empty, so order changes cause no
 * action in the activity.
 */
package com.obdatro.photocollage;

import com.obdatro.photocollage.collage.CollageImageView;
import com.obdatro.photocollage.collage.CollageLayout;

class CollageLayoutListener implements CollageLayout.OnItemSetOrderListener {

    final CollageMakerActivity activity;

    CollageLayoutListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCellSetOrder(CollageImageView imageView) {
    }
}

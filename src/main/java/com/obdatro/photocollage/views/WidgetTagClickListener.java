/*
 * Applies the collage layout stored as a tapped view's tag: the collage takes the new CollageInfo,
 * the affected image views drop their processed bitmaps and reset transforms, the widget applies
 * the thumbnail, and the tapped view becomes the selected thumbnail.
 */
package com.obdatro.photocollage.views;

import android.view.View;

import com.obdatro.photocollage.collage.CollageImageView;
import com.obdatro.photocollage.collage.CollageInfo;

class WidgetTagClickListener implements View.OnClickListener {
    final BottonWidget widget;

    WidgetTagClickListener(BottonWidget bottonWidget) {
        this.widget = bottonWidget;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a CollageInfo, or this cast throws.
        CollageInfo collageInfo = (CollageInfo) view.getTag();
        this.widget.collage.setCollageInfo(collageInfo);
        CollageImageView selectedView = this.widget.collageLayout.getSelectedView();
        // With a selected image only that view is reset; with none, every child of the layout is
        // reset.
        if (selectedView != null) {
            selectedView.clearProcessedBitmap();
            selectedView.getCollageItem().resetTransform(false, true, true);
        } else {
            for (int i = 0; i < this.widget.collageLayout.getChildCount(); i++) {
                CollageImageView collageImageView = (CollageImageView) this.widget.collageLayout.getChildAt(i);
                collageImageView.clearProcessedBitmap();
                collageImageView.getCollageItem().resetTransform(false, true, true);
            }
        }
        this.widget.applyThumbnail(collageInfo);
        CollageInfo previousInfo = (CollageInfo) this.widget.selectedThumbnail.getTag();
        this.widget.collage.getCells().size();
        if (this.widget.selectedThumbnail != null && !view.equals(this.widget.selectedThumbnail)) {
            this.widget.selectedThumbnail = view;
        }
    }
}

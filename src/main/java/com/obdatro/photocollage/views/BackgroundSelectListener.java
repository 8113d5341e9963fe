/*
 * Background adapter callback that applies the picked pattern name to the collage layout as a
 * tiled background through the widget's setStyleBGImage.
 */
package com.obdatro.photocollage.views;

import com.obdatro.photocollage.adapter.BackgroundAdapter;

class BackgroundSelectListener implements BackgroundAdapter.BackgroundSelectListener {

    final BottonWidget widget;

    BackgroundSelectListener(BottonWidget parent)
    {
        this.widget = parent;
    }

    public void onSelected(String name)
    {
        widget.setStyleBGImage(name);
    }
}

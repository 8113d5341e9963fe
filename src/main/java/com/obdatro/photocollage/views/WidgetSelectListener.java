package com.obdatro.photocollage.views;

import com.obdatro.photocollage.adapter.ColorAdapter;

class WidgetSelectListener implements ColorAdapter.ColorSelectListener {
    final BottonWidget widget;

    WidgetSelectListener(BottonWidget bottonWidget) {
        this.widget = bottonWidget;
    }

    @Override
    public void onColorSelected(int color) {
        try {
            // The hsv values and enabled flag are reread from the collage, so only the color
            // changes.
            this.widget.collageLayout.setBackgroundAndFrameColor(color, this.widget.collage.getHsv(), this.widget.collage.isTranslated());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

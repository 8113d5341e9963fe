package com.obdatro.photocollage.views;

import com.obdatro.photocollage.adapter.ColorAdapter;

class WidgetSelectListener implements ColorAdapter.ColorSelectListener {
    final BottonWidget widget;

    WidgetSelectListener(BottonWidget bottonWidget) {
        this.widget = bottonWidget;
    }

    @Override
    public void onColorSelected(int i) {
        try {
            // Border size and corner radius are reread from the collage, so only the color
            // changes.
            this.widget.collageLayout.applyColor(i, this.widget.collage.getBorderSize(), this.widget.collage.getCornerRadius());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

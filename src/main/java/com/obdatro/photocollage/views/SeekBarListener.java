/*
 * Passes every slider change, from the user or from code, to the collage layout as the frame width
 * without conversion; for example progress 12 sets width 12. Touch start and stop do nothing.
 */
package com.obdatro.photocollage.views;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final BottonWidget widget;
    SeekBarListener(BottonWidget parent)
    {
        this.widget = parent;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        widget.collageLayout.setFrameWidth(progress);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {}

    public void onStopTrackingTouch(SeekBar seekBar) { }
}

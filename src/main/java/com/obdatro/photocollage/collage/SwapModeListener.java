/*
 * Reacts to any cell's long press by calling setSwapMode(true), setReoderMode(false) and
 * setLocked(false) on its layout, ignoring which item was pressed.
 */
package com.obdatro.photocollage.collage;

class SwapModeListener
        implements CollageImageView.OnLongPressListener {

    final CollageLayout layout;

    SwapModeListener(CollageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onLongPress(CollageItem item) {
        layout.setSwapMode(true);
        layout.setReoderMode(false);
        layout.setLocked(false);
    }
}

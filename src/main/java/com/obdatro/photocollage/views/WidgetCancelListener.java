/*
 * Dialog button handler that only cancels the dialog; the held BottonWidget reference is never
 * read.
 */
package com.obdatro.photocollage.views;

import android.content.DialogInterface;

class WidgetCancelListener implements DialogInterface.OnClickListener {
    final BottonWidget widget;

    WidgetCancelListener(BottonWidget bottonWidget) {
        this.widget = bottonWidget;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}

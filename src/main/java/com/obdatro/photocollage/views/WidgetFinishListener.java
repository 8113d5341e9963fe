package com.obdatro.photocollage.views;

import android.app.Activity;
import android.content.DialogInterface;

class WidgetFinishListener implements DialogInterface.OnClickListener {
    final BottonWidget widget;

    WidgetFinishListener(BottonWidget bottonWidget) {
        this.widget = bottonWidget;
    }

    /**
     * The widget's context must be an Activity or both casts throw.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ((Activity) this.widget.context).setResult(Activity.RESULT_OK);
        ((Activity) this.widget.context).finish();
    }
}

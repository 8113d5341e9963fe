/*
 * Passes the colour stored in the tapped swatch's tag to the adapter's listener, and does nothing
 * when no listener is set.
 */
package com.obdatro.photocollage.adapter;

import android.view.View;

class ColorClickListener implements View.OnClickListener {
   final ColorAdapter adapter;

   ColorClickListener(ColorAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      int color = (Integer)view.getTag();
      if (this.adapter.listener != null) {
         this.adapter.listener.onColorSelected(color);
      }

   }
}

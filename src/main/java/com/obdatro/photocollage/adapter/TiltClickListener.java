/*
 * Reports a tapped tilt to the adapter's listener as the prefix plus the position, the same name
 * the adapter loaded for that row.
 */
package com.obdatro.photocollage.adapter;

import android.view.View;

class TiltClickListener implements View.OnClickListener {
   final TiltAdapter adapter;
   final int position;

   TiltClickListener(TiltAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      // the first item means no tilt
      if (this.position == 0) {
         this.adapter.listener.onTiltSelected("");
      } else {
         // For example, position 3 gives prefix + "3"; there is no +1 offset because position 0 is
         // the none item.
         StringBuilder builder = new StringBuilder();
         builder.append(this.adapter.prefix);
         builder.append(this.position);
         String name = builder.toString();
         this.adapter.listener.onTiltSelected(name);
      }

   }
}

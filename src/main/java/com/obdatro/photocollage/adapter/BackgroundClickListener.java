/*
 * Reports a tapped background to the adapter's listener as prefix plus the 1-based position; for
 * example, position 0 gives prefix + "1", the same name loaded for that row.
 */
package com.obdatro.photocollage.adapter;

import android.view.View;

class BackgroundClickListener implements View.OnClickListener {
   final BackgroundAdapter adapter;
   final int position;

   BackgroundClickListener(BackgroundAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      this.adapter.listener.onSelected(this.adapter.prefix + (this.position + 1));
   }
}

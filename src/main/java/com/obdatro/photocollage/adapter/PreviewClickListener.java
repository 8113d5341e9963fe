/*
 * Reports the path at the bound position to onPathSelected when the thumbnail is tapped; the
 * listener is the one given to the adapter's constructor.
 */
package com.obdatro.photocollage.adapter;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
   final PreviewAdapter adapter;
   final int position;

   PreviewClickListener(PreviewAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      this.adapter.listener.onPathSelected(this.adapter.paths.get(this.position));
   }
}

/*
 * Reports the path at the bound position to onPathRemoved when the cancel icon is tapped; the
 * adapter's own list is not changed here.
 */
package com.obdatro.photocollage.adapter;

import android.view.View;

class PreviewRemoveClickListener implements View.OnClickListener {
   final PreviewAdapter adapter;
   final int position;

   PreviewRemoveClickListener(PreviewAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      this.adapter.listener.onPathRemoved(this.adapter.paths.get(this.position));
   }
}

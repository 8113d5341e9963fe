/*
 * Hands the folder at the bound position to the adapter's listener, which must be set before a
 * tap.
 */
package com.obdatro.photocollage.adapter;

import android.view.View;

class FolderClickListener implements View.OnClickListener {
   final FolderAdapter adapter;
   final int position;

   FolderClickListener(FolderAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      this.adapter.listener.onFolderSelected(this.adapter.folders.get(this.position));
   }
}

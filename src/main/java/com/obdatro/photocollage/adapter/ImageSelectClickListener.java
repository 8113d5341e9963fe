/*
 * On a tap, shows the tick on the tapped row, passes the bean at the bound position to the
 * adapter's listener and then rebinds every row.
 */
package com.obdatro.photocollage.adapter;

import android.view.View;

class ImageSelectClickListener implements View.OnClickListener {
   final ImageSelectAdapter adapter;
   final ImageSelectAdapter.ImageSelectViewHolder holder;
   final int position;

   ImageSelectClickListener(ImageSelectAdapter adapter, ImageSelectAdapter.ImageSelectViewHolder holder, int position) {
      this.adapter = adapter;
      this.holder = holder;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      this.holder.selectIcon.setVisibility(View.VISIBLE);
      this.adapter.listener.onImageSelected(this.adapter.images.get(this.position));
      // The rebind resets each tick from its bean's counter, so the tick shown above stays only if
      // that counter is above zero by then.
      this.adapter.notifyDataSetChanged();
   }
}

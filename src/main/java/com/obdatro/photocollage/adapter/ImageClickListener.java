/*
 * Handles a tap on a thumbnail from CounterImageAdapter. While PhoneImageActivity.selectionCount
 * is below nine, it raises that image's counter and shows the new value in the tapped row's badge
 * at once, without a rebind.
 */
package com.obdatro.photocollage.adapter;

import android.view.View;

import com.obdatro.photocollage.PhoneImageActivity;
import com.obdatro.photocollage.bean.GalleryImageBean;

class ImageClickListener implements View.OnClickListener {
   final CounterImageAdapter adapter;
   final CounterImageAdapter.CounterImageViewHolder holder;
   final int position;

   ImageClickListener(CounterImageAdapter adapter, int position, CounterImageAdapter.CounterImageViewHolder holder) {
      this.adapter = adapter;
      this.position = position;
      this.holder = holder;
   }

   @Override
   public void onClick(View view) {
      // at most nine images can be picked
      if (PhoneImageActivity.selectionCount < 9) {
         GalleryImageBean image = this.adapter.images.get(this.position);
         // The counter lives on the shared bean, so a later rebind shows the same value; for
         // example, 1 becomes 2 and the badge reads "2".
         image.setCounter(image.getCounter() + 1);
         this.holder.selectIcon.setVisibility(View.VISIBLE);
         this.holder.counterText.setVisibility(View.VISIBLE);
         StringBuilder builder = new StringBuilder();
         builder.append("");
         builder.append(this.adapter.images.get(this.position).getCounter());
         this.holder.counterText.setText(builder.toString());
      }

      // Runs even when the limit skips the increment, so the listener hears every tap.
      this.adapter.listener.onImageSelected(this.adapter.images.get(this.position));
   }
}

/*
 * Shows gallery images as a grid of thumbnails, each with a badge that shows the image's counter
 * when it is above zero. Each thumbnail is loaded with Glide from the file path in the bean's
 * name. A tap here changes no counter: ImageSelectClickListener shows the tick, passes the bean to
 * the ImageSelectListener and then rebinds the whole list. Each badge therefore ends up matching
 * the counter its bean holds after the listener returns.
 */
package com.obdatro.photocollage.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.obdatro.photocollage.R;
import com.obdatro.photocollage.bean.GalleryImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.ImageSelectViewHolder> {
   private Context context = null;
   /**
    * Package-private so ImageSelectClickListener can fetch the tapped bean by position.
    */
   List<GalleryImageBean> images = new ArrayList();
   ImageSelectAdapter.ImageSelectListener listener;

   public ImageSelectAdapter(Context context, List<GalleryImageBean> images) {
      StringBuilder builder = new StringBuilder();
      builder.append("SIZE: ");
      builder.append(images.size());
      Log.e("TAG", builder.toString());
      this.images = images;
      this.context = context;
   }

   @Override
   public int getItemCount() {
      return this.images.size();
   }

   /**
    * Replaces the list reference and rebinds every row, which gives each row a click listener with
    * its fresh position.
    */
   public void setImages(List<GalleryImageBean> images) {
      this.images = images;
      this.notifyDataSetChanged();
   }

   public void setListener(ImageSelectAdapter.ImageSelectListener listener) {
      this.listener = listener;
   }

   @Override
   public ImageSelectAdapter.ImageSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ImageSelectAdapter.ImageSelectViewHolder holder;
      holder = new ImageSelectAdapter.ImageSelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_stub, parent, false));
      return holder;
   }

   @Override
   public void onBindViewHolder(ImageSelectAdapter.ImageSelectViewHolder holder, int position) {
      if (holder != null) {
         // Both branches set visibility because holders are recycled. For example, counter 3 shows
         // "3", while counter 0 hides both the icon and the text.
         if (this.images.get(position).getCounter() > 0) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.counterText.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append(this.images.get(position).getCounter());
            holder.counterText.setText(builder.toString());
         } else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.counterText.setVisibility(View.GONE);
         }

         RequestBuilder request = Glide.with(this.context).load(Uri.fromFile(new File(this.images.get(position).getName()))).centerCrop().placeholder(R.mipmap.ic_launcher);
         request.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
         request.into(holder.imageView);
         // Holder and position are captured on each bind, so a recycled holder gets a listener for
         // the row it now shows.
         holder.frameLayout.setOnClickListener(new ImageSelectClickListener(this, holder, position));
      }

   }

   public interface ImageSelectListener {
      void onImageSelected(GalleryImageBean image);
   }

   public class ImageSelectViewHolder extends RecyclerView.ViewHolder {
      ImageView imageView;
      FrameLayout frameLayout;
      TextView counterText;
      ImageView selectIcon;

      public ImageSelectViewHolder(View view) {
         super(view);
         this.imageView = (ImageView)view.findViewById(R.id.imgGalleryItem);
         this.frameLayout = (FrameLayout)view.findViewById(R.id.itemImageLayout);
         this.counterText = (TextView)view.findViewById(R.id.textCounter);
         this.selectIcon = (ImageView)view.findViewById(R.id.imgGalleryItemSelect);
         // Badges start hidden until a bind finds a counter above zero.
         this.selectIcon.setVisibility(View.GONE);
         this.counterText.setVisibility(View.GONE);
      }
   }
}

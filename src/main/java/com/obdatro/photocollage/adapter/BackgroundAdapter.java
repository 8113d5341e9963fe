/*
 * Shows a scrolling row of background thumbnails whose images are drawable resources numbered from
 * 1 under a shared name prefix. onBindViewHolder looks up each drawable and loads it with Glide,
 * then attaches a BackgroundClickListener that carries the row position. A tap makes that listener
 * report the same prefixed name to the BackgroundSelectListener given to setListener, so that
 * listener should be set before any item can be tapped.
 */
package com.obdatro.photocollage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.obdatro.photocollage.R;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
   private Context context;
   private int count;
   /**
    * BackgroundClickListener reads this on each tap. It also reads prefix, so the name it reports
    * matches the drawable loaded for the row.
    */
   public BackgroundAdapter.BackgroundSelectListener listener;
   String prefix;

   public BackgroundAdapter(Context context, String prefix, int count, boolean enabled) {
      this.context = context;
      this.prefix = prefix;
      this.count = count;
   }

   @Override
   public int getItemCount() {
      return this.count;
   }

   @Override
   public void onBindViewHolder(BackgroundAdapter.BackgroundViewHolder holder, int position) {
      // getIdentifier returns 0 when no drawable has the built name, so count must not exceed the
      // number of drawables with this prefix
      // item images are drawables named prefix + 1-based position
      Glide.with(context).load(Integer.valueOf(context.getResources().getIdentifier(this.prefix + (position + 1), "drawable", this.context.getPackageName()))).placeholder(R.mipmap.ic_launcher).into(holder.imageView);
      // A new click listener is made on each bind, so a recycled holder reports the position it
      // now shows.
      holder.imageView.setOnClickListener(new BackgroundClickListener(this, position));
   }

   public void setListener(BackgroundAdapter.BackgroundSelectListener listener) {
      this.listener = listener;
   }

   @Override
   public BackgroundAdapter.BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new BackgroundAdapter.BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg_stub, parent, false));
   }

   public interface BackgroundSelectListener {
      void onSelected(String name);
   }

   public class BackgroundViewHolder extends RecyclerView.ViewHolder {
      private ImageView imageView;

      public BackgroundViewHolder(View view) {
         super(view);
         this.imageView = (ImageView)view.findViewById(R.id.imgCategory);
      }
   }
}

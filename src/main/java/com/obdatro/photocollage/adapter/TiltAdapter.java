/*
 * Shows a row of tilt choices: position 0 is a fixed icon for none, and each later position n
 * shows the drawable named prefix + n, loaded with Glide. Each bind attaches a TiltClickListener
 * holding the position, which reports the matching name to the TiltSelectListener given to
 * setListener. The count includes the position-0 item, so a count of 5 expects drawables prefix1
 * to prefix4.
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

public class TiltAdapter extends RecyclerView.Adapter<TiltAdapter.TiltViewHolder> {
   private Context context;
   private boolean enabled = false;
   private int count;
   public TiltAdapter.TiltSelectListener listener;
   String prefix;

   public TiltAdapter(Context context, String prefix, int count, boolean enabled) {
      this.context = context;
      this.prefix = prefix;
      this.count = count;
      this.enabled = enabled;
   }

   @Override
   public int getItemCount() {
      return this.count;
   }

   @Override
   public void onBindViewHolder(TiltAdapter.TiltViewHolder holder, int position) {
      if (position == 0) {
         // Position 0 uses a bundled icon rather than a looked-up drawable, so numbering here has
         // no +1 offset: position 2 loads prefix + "2".
         holder.imageView.setImageResource(R.drawable.tilt_icon_none);
      } else {
         // getIdentifier returns 0 when no drawable has the built name, so count - 1 must not
         // exceed the number of numbered drawables.
         Glide.with(context).load(Integer.valueOf(context.getResources().getIdentifier(this.prefix + position, "drawable", this.context.getPackageName()))).placeholder(R.mipmap.ic_launcher).into(holder.imageView);
      }

      holder.imageView.setOnClickListener(new TiltClickListener(this, position));
   }

   public void setListener(TiltAdapter.TiltSelectListener listener) {
      this.listener = listener;
   }

   @Override
   public TiltAdapter.TiltViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new TiltAdapter.TiltViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg_stub, parent, false));
   }

   public interface TiltSelectListener {
      void onTiltSelected(String name);
   }

   public class TiltViewHolder extends RecyclerView.ViewHolder {
      private ImageView imageView;

      public TiltViewHolder(View view) {
         super(view);
         this.imageView = (ImageView)view.findViewById(R.id.imgCategory);
      }
   }
}

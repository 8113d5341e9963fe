/*
 * Shows a palette of solid colour swatches read from a string-array resource. The constructor
 * parses each entry once into colors. onBindViewHolder draws a bordered rectangle for the row and
 * stores the colour int as the view's tag. One shared ColorClickListener reads that tag back on a
 * tap and passes it to the ColorSelectListener, if one is set.
 */
package com.obdatro.photocollage.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatro.photocollage.R;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
   /**
    * Holds parsed ARGB ints in resource order; both the item count and each binding read this
    * list.
    */
   protected List<Integer> colors = new ArrayList();
   private View.OnClickListener clickListener = new ColorClickListener(this);
   ColorAdapter.ColorSelectListener listener;

   public ColorAdapter(Context context) {
      String[] colorStrings = context.getResources().getStringArray(R.array.colors);

      for(int i = 0; i < colorStrings.length; ++i) {
         // Color.parseColor throws IllegalArgumentException for an entry it cannot parse, so every
         // resource entry must be a valid colour string.
         this.colors.add(Color.parseColor(colorStrings[i]));
      }

   }

   @Override
   public int getItemCount() {
      return this.colors.size();
   }

   protected Drawable createDrawable(ColorAdapter.ColorViewHolder holder, int position, int color) {
      Resources resources = holder.imageView.getContext().getResources();
      GradientDrawable drawable = new GradientDrawable();
      drawable.setShape(GradientDrawable.RECTANGLE);
      // the border is the fill colour darkened to 75%
      int strokeColor = Color.rgb(Color.red(color) * 192 / 256, Color.green(color) * 192 / 256, Color.blue(color) * 192 / 256);
      drawable.setColor(color);
      // the stroke is 1dp; the cast drops the fraction,
      // e.g. density 2.625 gives 2px
      drawable.setStroke((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, resources.getDisplayMetrics()), strokeColor);
      return drawable;
   }

   @Override
   public void onBindViewHolder(ColorAdapter.ColorViewHolder holder, int position) {
      int color = this.colors.get(position);
      Drawable drawable = this.createDrawable(holder, position, color);
      holder.imageView.setImageDrawable(drawable);
      holder.imageView.setOnClickListener(this.clickListener);
      // ColorClickListener reads this tag, so it must be set on every bind to follow the row's
      // current colour.
      holder.imageView.setTag(color);
   }

   public void setListener(ColorAdapter.ColorSelectListener listener) {
      this.listener = listener;
   }

   @Override
   public ColorAdapter.ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ColorAdapter.ColorViewHolder(View.inflate(parent.getContext(), R.layout.color_picker_item, null));
   }

   public interface ColorSelectListener {
      void onColorSelected(int color);
   }

   static class ColorViewHolder extends RecyclerView.ViewHolder {
      public ImageView imageView;

      public ColorViewHolder(View view) {
         super(view);
         this.imageView = (ImageView)view.findViewById(R.id.circle_view);
      }
   }
}

/*
 * Shows a list of image paths as thumbnails, each with a cancel icon. onBindViewHolder loads the
 * path with Glide, then gives the image a PreviewClickListener and the cancel icon a
 * PreviewRemoveClickListener, both holding the row position. Those listeners report the path at
 * that position to the PreviewListener given to the constructor. The adapter never removes a path
 * itself; setPaths replaces the list and rebinds.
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

import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private Context context;
   PreviewAdapter.PreviewListener listener;
   List<String> paths;
   /**
    * Every position returns this one type, so all rows share one holder pool and onBindViewHolder
    * can cast without checking.
    */
   static int viewType;

   static {
      viewType = 1;
   }

   public PreviewAdapter(Context context, List<String> paths, PreviewAdapter.PreviewListener listener) {
      this.listener = listener;
      this.paths = paths;
      this.context = context;
   }

   @Override
   public int getItemCount() {
      return this.paths.size();
   }

   public void setPaths(List<String> paths) {
      this.paths = paths;
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemViewType(int position) {
      return viewType;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new PreviewAdapter.PreviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_layout, null));
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      PreviewAdapter.PreviewViewHolder holder = (PreviewAdapter.PreviewViewHolder)viewHolder;
      Glide.with(this.context).load(this.paths.get(position)).placeholder(R.drawable.photo).into(holder.imageView);
      holder.imageView.setOnClickListener(new PreviewClickListener(this, position));
      // Both listeners capture the position at bind time and read paths when tapped; after
      // setPaths, the rebind gives them fresh positions.
      holder.cancelImageView.setOnClickListener(new PreviewRemoveClickListener(this, position));
   }

   public interface PreviewListener {
      void onPathRemoved(String path);

      void onPathSelected(String path);
   }

   public class PreviewViewHolder extends RecyclerView.ViewHolder {
      public ImageView cancelImageView;
      public ImageView imageView;

      public PreviewViewHolder(View view) {
         super(view);
         this.imageView = (ImageView)view.findViewById(R.id.imageGrid);
         this.cancelImageView = (ImageView)view.findViewById(R.id.imgCancel);
      }
   }
}

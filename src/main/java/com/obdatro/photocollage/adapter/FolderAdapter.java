/*
 * Lists gallery folders; each row shows a thumbnail, the folder name and its count in brackets.
 * onBindViewHolder reads the row's GalleryFolderBean, loads its first image's file with Glide and
 * attaches a FolderClickListener holding the position. A tap hands the whole folder bean to the
 * FolderSelectListener given to setListener. The list passed to the constructor is kept as the
 * same reference and is read again on each bind and each tap.
 */
package com.obdatro.photocollage.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.obdatro.photocollage.R;
import com.obdatro.photocollage.bean.GalleryFolderBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
   private Context context = null;
   FolderAdapter.FolderSelectListener listener;
   /**
    * Package-private so FolderClickListener can look up the tapped folder.
    */
   List<GalleryFolderBean> folders = new ArrayList();

   public FolderAdapter(Context context, List<GalleryFolderBean> folders) {
      this.context = context;
      this.folders = folders;
   }

   @Override
   public int getItemCount() {
      return this.folders.size();
   }

   public void setListener(FolderAdapter.FolderSelectListener listener) {
      this.listener = listener;
   }

   @Override
   public void onBindViewHolder(FolderAdapter.FolderViewHolder holder, int position) {
      if (holder != null) {
         // the folder's first image is its thumbnail
         if (this.folders.get(position).getImagesList().size() > 0) {
            // getName is used as a file path here; an empty folder clears the row's image instead
            String imagePath = this.folders.get(position).getImagesList().get(0).getName();
            RequestBuilder request = Glide.with(this.context).load(Uri.fromFile(new File(imagePath))).centerCrop().placeholder(R.mipmap.ic_launcher);
            request.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
            request.into(holder.imageView);
         } else {
            // Clearing is needed because holders are recycled; without it, an empty folder would
            // keep the thumbnail of the folder last shown in this row.
            Glide.with(this.context).clear(holder.imageView);
         }

         StringBuilder countBuilder = new StringBuilder();
         countBuilder.append("(");
         countBuilder.append(this.folders.get(position).getCount());
         countBuilder.append(")");
         // A count of 12 is shown as "(12)". The number comes from getCount, not from the size of
         // the images list.
         holder.countText.setText(countBuilder.toString());
         holder.folderNameText.setText(this.folders.get(position).getBucketName());
         // The position is fixed at bind time; a later tap looks the folder up by that position in
         // the current list.
         holder.itemLayout.setOnClickListener(new FolderClickListener(this, position));
      }

   }

   @Override
   public FolderAdapter.FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new FolderAdapter.FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_folder_stub, parent, false));
   }

   public interface FolderSelectListener {
      void onFolderSelected(GalleryFolderBean folder);
   }

   public class FolderViewHolder extends RecyclerView.ViewHolder {
      ImageView imageView;
      LinearLayout itemLayout;
      TextView countText;
      TextView folderNameText;

      public FolderViewHolder(View view) {
         super(view);
         this.imageView = (ImageView)view.findViewById(R.id.ivFolder);
         this.countText = (TextView)view.findViewById(R.id.tvCount);
         this.folderNameText = (TextView)view.findViewById(R.id.tvFolderName);
         this.itemLayout = (LinearLayout)view.findViewById(R.id.itemLayout);
      }
   }
}

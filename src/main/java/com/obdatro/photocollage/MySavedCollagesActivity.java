/*
 * Shows every file saved in the app's folder under external-storage Pictures as a two-column grid,
 * with an empty-state message when there are none. onCreate sets up the toolbar and an optional
 * banner, then assigns emptyMsgLayout before setupRecyclerView reads the folder and hands the
 * paths to PreviewAdapter along with a SavedCollagesItemListener. When the action sheet reports an
 * action, onSheetAction re-reads the folder, updates the empty state and pushes the new paths into
 * the adapter. showDeleteDialog sends the Yes answer to DeleteCollageListener with the chosen
 * path. The banner's pause, resume and destroy calls follow the activity lifecycle.
 */
package com.obdatro.photocollage;

import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatro.photocollage.adapter.PreviewAdapter;
import com.obdatro.photocollage.app.AdActivity;
import com.obdatro.photocollage.views.ActionSheetFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MySavedCollagesActivity extends AdActivity implements ActionSheetFragment.ActionSheetCallback{

    private RecyclerView recyclerView = null;
    LinearLayout emptyMsgLayout;
    AdView adView;

    /**
     * Created in setupRecyclerView; onSheetAction dereferences it, so the sheet callback must not
     * arrive before onCreate has run.
     */
    PreviewAdapter adapter = null;

    /**The photo paths for adapter*/
    List<String> imagePaths = new ArrayList<String>();

    ActionSheetFragment actionSheet = null;

    /**
     * Needs emptyMsgLayout assigned first, because it sets that view's visibility; onCreate keeps
     * this order.
     */
    private void setupRecyclerView() {
        recyclerView =  findViewById(R.id.my_recycler_view);

        //use a two column grid layout manager
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(MySavedCollagesActivity.this,2);
        recyclerView.setLayoutManager(layoutManager);

        // For example, a folder holding 3 files gives 3 grid items and hides the message; a
        // missing folder gives an empty list and shows it.
        imagePaths = loadSavedImagePaths();

        if(imagePaths.size() == 0)
        {
            emptyMsgLayout.setVisibility(View.VISIBLE);
        }
        else
            emptyMsgLayout.setVisibility(View.GONE);

        actionSheet = new ActionSheetFragment();


        // The adapter receives the same list object held in imagePaths.
        adapter = new PreviewAdapter(this,imagePaths,new SavedCollagesItemListener(this));
        recyclerView.setAdapter(adapter);
    }

    /**Asks for confirmation before deleting a saved collage
     * @param path File path for photo
     */
    final void showDeleteDialog(String path)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Want to delete image?");
        // With cancelling off, back or an outside tap cannot dismiss the dialog, so the user must
        // answer Yes or No.
        builder.setCancelable(false);
        // Only Yes reaches the deleting listener, which gets the exact path that was passed in.
        builder.setPositiveButton("Yes", new DeleteCollageListener(this,path));
        builder.setNegativeButton("No", new CancelDialogListener(this));
        AlertDialog dialog=builder.create();
        dialog.show();
    }

    @Override
    public void onSheetAction() {
        // Refreshes after an action-sheet action by reading the folder again and recomputing the
        // empty state, as setupRecyclerView does.
        imagePaths.clear();
        imagePaths = loadSavedImagePaths();
        if(imagePaths.size() == 0)
        {
            emptyMsgLayout.setVisibility(View.VISIBLE);
        }
        else
            emptyMsgLayout.setVisibility(View.GONE);
        // The adapter gets a separate, freshly read list rather than the imagePaths object.
        adapter.setPaths(loadSavedImagePaths());

    }
    /**
     * Returns the absolute path of every entry in <external storage>/Pictures/<app name>, in
     * whatever order listFiles gives. If the directory is absent or cannot be listed, the list is
     * empty.
     */
    public List<String> loadSavedImagePaths() {

        List<String> myPaths = new ArrayList<String>();
        // The path is built by hand. For example, external storage /storage/emulated/0 with app
        // name Collage gives /storage/emulated/0/Pictures/Collage.
        String ExternalStorageDirectoryPath = Environment
                .getExternalStorageDirectory()
                .getAbsolutePath();

        String targetPath = ExternalStorageDirectoryPath + "/" + Environment.DIRECTORY_PICTURES;

        targetPath = targetPath+ "/"+getString(R.string.app_name);
        File targetDirector = new File(targetPath);

        // isDirectory is false both when the path is missing and when it is a plain file; either
        // case yields an empty list.
        if(targetDirector.isDirectory()) {
            File[] files = targetDirector.listFiles();
            // listFiles returns null on an I/O error, and the null check turns that into an empty
            // result. Every entry is kept, subdirectories included, with no filter on file type.
            for (int i = 0; files != null && i < files.length; i++) {
                String mPath = files[i].getAbsolutePath();
                myPaths.add(mPath);
            }
        }

        return myPaths;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_saved_images);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The banner loads only when this key is allowed. Otherwise adView stays null, which is
        // why the lifecycle methods check it.
        if(isAdsAllowed("show_saved_collage_ad_banner"))
        {
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new SavedCollagesAdListener(this));
        }
        // Must be assigned before setupRecyclerView, which sets this view's visibility.
        emptyMsgLayout=findViewById(R.id.txtEmptyMsg);
        setupRecyclerView();
    }

    @Override
    public void onDestroy() {
        // adView is null when banners were not allowed in onCreate.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The Up button closes the screen; the item is still passed to super, and super's result
        // is returned.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }


}

/*
 * Image picker that reads the MediaStore into a Recent folder followed by one folder per bucket,
 * shows the chosen folder's images in a four-column grid, and collects selected images as
 * thumbnails in a strip. State such as folders, selectedImages, folderArrowDown, the adapters and
 * the animations is package-visible, so the separate listener classes can read and change it. The
 * static accessors let those classes call the private strip and counter methods. openCollageMaker
 * sends the selected file paths to CollageMakerActivity with request code 2045, and
 * onActivityResult closes this picker when that screen returns RESULT_OK. The navigation drawer
 * opens saved collages, social and store links, feedback mail, sharing and the privacy page.
 */
package com.obdatro.photocollage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatro.photocollage.adapter.CounterImageAdapter;
import com.obdatro.photocollage.adapter.FolderAdapter;
import com.obdatro.photocollage.app.AdActivity;
import com.obdatro.photocollage.app.TheApp;
import com.obdatro.photocollage.bean.GalleryFolderBean;
import com.obdatro.photocollage.bean.GalleryImageBean;
import com.obdatro.photocollage.c.PreferenceHelper;
import com.obdatro.photocollage.c.SpaceItemDecoration;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhoneImageActivity extends AdActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Index 0 always holds the Recent folder, because loadGalleryFolders adds it first, and
     * onCreate shows that folder's images initially.
     */
    private List<GalleryFolderBean> folders;
    private Toolbar toolbar = null;
    private RecyclerView galleryRecycler;
    private FolderAdapter folderAdapter;
    private RelativeLayout headerLayout = null;
    TextView headerText = null;
    ImageView arrowImage = null;
    /**
     * This is true while the folder list is hidden, matching its GONE state set in onCreate.
     * PhoneImagePanelToggleListener flips it on every tap.
     */
    boolean folderArrowDown = true;
    /**
     * Insertion order here becomes the order of the file paths sent to the collage maker.
     */
    ArrayList<GalleryImageBean> selectedImages = new ArrayList<>();
    TextView nextButton;
    TextView selectedCountText;
    LinearLayout selectedMediaLayout;
    /**
     * Starts at 1 and is incremented before the modulo test, so while ads are enabled the 4th
     * counted call reaches 5 and qualifies, then the 9th, the 14th and so on.
     */
    int actionCount = 1;
    CounterImageAdapter galleryAdapter;
    /**
     * Static, so it is shared by all instances; onCreate resets it to 0.
     */
    public static int selectionCount = 0;
    /**Slide-down animation for the folder list*/
    Animation slideDownAnim;
    /**Slide-up animation for the folder list*/
    Animation slideUpAnim;

    RecyclerView folderRecycler;
    /**View listener for folder view header*/
    View.OnClickListener headerClickListener = new PhoneImagePanelToggleListener(this);

    /**Static accessor for {@link #decrementSelectionCount(GalleryImageBean)}*/
    static void accessDecrementSelectionCount(PhoneImageActivity activity, GalleryImageBean image)
    {
        activity.decrementSelectionCount(image);
    }

    /**Static accessor for {@link #addSelectedImageView(GalleryImageBean)}*/
    static void accessAddSelectedImageView(PhoneImageActivity activity, GalleryImageBean image)
    {
        activity.addSelectedImageView(image);
    }

    /**Loads the folder data*/
    public List<GalleryFolderBean> loadGalleryFolders()
    {
        // Makes one distinct-bucket query, then one query per bucket, building a folder for each
        // bucket that has rows.
        List<GalleryFolderBean> foldersList = new ArrayList<>();

        // Adding Recent first is what keeps it at index 0.
        foldersList.add(loadRecentFolder());

        // Both this projection and the one in loadRecentFolder list DATA twice; the reads below
        // use getColumnIndex, so they pick a DATA column by name.
        String[] projection = { MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,MediaStore.Images.Media.DATA,MediaStore.Images.Media.HEIGHT,MediaStore.Images.Media.WIDTH,MediaStore.Images.Media.DATA};
        // Prefixing the only projection column with DISTINCT makes the provider return each bucket
        // name once; the sort order is by that name.
        String[] distinctColumn = {"DISTINCT "+ MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Cursor distinctCursor = getContentResolver().query(queryUri,distinctColumn,null,null,MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        if (distinctCursor.moveToFirst()) {

            int bucketColumn = distinctCursor.getColumnIndex(
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

            do {
                GalleryFolderBean folder = new GalleryFolderBean();
                String bucketDistinct = distinctCursor.getString(bucketColumn);
                folder.setName(bucketDistinct);

                // Per-bucket query bound through a selection argument and sorted newest first by
                // DATE_TAKEN.
                Cursor cursor = getContentResolver().query(queryUri, projection,MediaStore.Images.Media.BUCKET_DISPLAY_NAME+ " = ?", new String[]{bucketDistinct}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
                // The count is the raw row count, taken before the filter below. For example, 10
                // rows with 2 missing files give a count of 10 but only 8 images in the list.
                folder.setCount(cursor.getCount());
                // Buckets with zero rows are skipped; a bucket with rows is added even if every
                // image is filtered out.
                if(cursor.getCount()>0) {
                    if (cursor.moveToFirst()) {

                        int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        long id = cursor.getLong(idColumnIndex);
                        List<GalleryImageBean> imagesList = new ArrayList<GalleryImageBean>();
                        do {
                            GalleryImageBean item=new GalleryImageBean();
                            // fullName is the content URI with the row's _ID appended (for example
                            // .../media/42); name is the DATA file path that later code loads and
                            // sends on.
                            item.setFullName(Uri.withAppendedPath(queryUri, cursor.getString(idColumnIndex)).toString());
                            item.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                            item.setWidth(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)));
                            item.setHeight(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)));
                            item.setIsSelected(false);

                            // Keeps only rows that have a height value and whose file exists on
                            // disk.
                            if(item.getHeight()!=null && new File(item.getName()).exists())
                                imagesList.add(item);
                        } while (cursor.moveToNext());

                        // If no image survives, setImagesList is not called, so the folder keeps
                        // the bean's default list.
                        if(imagesList.size()>0)
                            folder.setImagesList(imagesList);
                    }
                    foldersList.add(folder);
                }
                // Each per-bucket cursor is closed inside the loop, before the next bucket is
                // queried.
                cursor.close();
            } while (distinctCursor.moveToNext());
        }
        distinctCursor.close();

        return foldersList;
    }
    /**
     * Same row-to-bean mapping and filtering as the per-bucket loop, but over all images with no
     * selection, newest first. The result is labelled through setBucketName, not setName.
     */
    public GalleryFolderBean loadRecentFolder()
    {
        GalleryFolderBean folder = new GalleryFolderBean();
        folder.setBucketName("Recent");
        String[] projection = { MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,MediaStore.Images.Media.DATA,MediaStore.Images.Media.HEIGHT,MediaStore.Images.Media.WIDTH,MediaStore.Images.Media.DATA};
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = getContentResolver().query(queryUri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        folder.setCount(cursor.getCount());
        if(cursor.getCount()>0) {
            if (cursor.moveToFirst()) {

                int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                long id = cursor.getLong(idColumnIndex);
                List<GalleryImageBean> imagesList = new ArrayList<GalleryImageBean>();

                do {
                    GalleryImageBean item=new GalleryImageBean();
                    item.setFullName(Uri.withAppendedPath(queryUri, cursor.getString(idColumnIndex)).toString());
                    item.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    item.setWidth(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)));
                    item.setHeight(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)));
                    item.setIsSelected(false);

                    if(item.getHeight()!=null && new File(item.getName()).exists())
                        imagesList.add(item);
                } while (cursor.moveToNext());

                if(imagesList.size()>0)
                    folder.setImagesList(imagesList);
            }

        }
        cursor.close();


        return  folder;
    }

    /**Adds a thumbnail view of the selected image to the selection strip*/
    private void addSelectedImageView(final GalleryImageBean image) {

        // Next becomes visible only once selectedImages holds at least two entries at the time of
        // this call.
        if (selectedImages.size() > 1)
            nextButton.setVisibility(View.VISIBLE);
        // Inflated with no parent; it is attached to the strip at the end of this method.
        View addedLayout = getLayoutInflater().inflate(R.layout.item_gallery_selected,null);
        ImageView picturesView = (ImageView) addedLayout.findViewById(R.id.selectedImage);

        // Thumbnail loaded from the file path, center-cropped, with the launcher icon as
        // placeholder and a cross-fade when it arrives.
        com.bumptech.glide.RequestBuilder pic = com.bumptech.glide.Glide.with(this)
                .load(Uri.fromFile(new File(image.getName())))
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher);
        pic.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        pic.into(picturesView);

        ImageView deleteView = (ImageView) addedLayout.findViewById(R.id.buttonDelete);
        // The delete icon carries its own image, so removing one thumbnail affects only that bean.
        deleteView.setOnClickListener(new RemoveImageClickListener(this, image));
        // The tag links the thumbnail view back to its image bean.
        addedLayout.setTag(image);

        selectedMediaLayout.addView(addedLayout);
    }

    /**Decrements the selection counter of the image in every folder that holds it*/
    private void decrementSelectionCount(GalleryImageBean image)
    {
        // Visits every folder, since the same image can appear in Recent and in its bucket.
        // Matching uses indexOf, which relies on the bean's equals.
        for(final GalleryFolderBean folder:folders)
        {
            if(folder.getImagesList().indexOf(image) != -1)
            {
                // Decrements only when the counter is above zero, so it never goes negative.
                if(folder.getImagesList().get(folder.getImagesList().indexOf(image)).getCounter() > 0)
                    folder.getImagesList().get(folder.getImagesList().indexOf(image)).setCounter((folder.getImagesList().get(folder.getImagesList().indexOf(image)).getCounter()-1));
            }
        }
    }
    /**Opens the collage creator activity and Start a new activity for result
     * finish on response ok */
    final void openCollageMaker()
    {
        // Paths come from getName, the DATA file path, in selection order, and are sent under the
        // "mylist" extra.
        ArrayList<String> filePaths = new ArrayList<>();
        for(GalleryImageBean bean : selectedImages){
            filePaths.add(bean.getName());
        }
        Intent colg_intent = new Intent(this, CollageMakerActivity.class);
        colg_intent.putExtra("mylist",filePaths);
        // Request code 2045 is the one onActivityResult checks.
        startActivityForResult(colg_intent,2045);
    }
    /**Show interstitial ads once for five actions*/
    final void showInterstitialAd()
    {
        // Counts a call only when the preference allows ads; otherwise actionCount is unchanged.
        PreferenceHelper helper = new PreferenceHelper(PhoneImageActivity.this);

        if(helper.isShowAds())
        {
            actionCount++;
            if(actionCount % 5 == 0 && isAdsAllowed("show_phone_image_ad_int"))
            {
                // On a qualifying call, if the app-level flag is set, the flag is reset and no
                // interstitial is shown this time.
                if (TheApp.getApp().isAdAllowed()) {
                    TheApp.getApp().resetAd();
                } else {
                    // Shows the interstitial only if it is loaded, then requests the next one, so
                    // a later qualifying call has one ready. interstitialAd and adRequest come
                    // from AdActivity.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                    interstitialAd.loadAd(adRequest);
                }
            }
        }
    }
    /**Shows a dialog as a warning when user select more than 9 images*/
    final void showMaxSelectionWarning()
    {
        // The warning cannot be cancelled by back or an outside tap; the OK listener handles the
        // dismissal.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("You can not select more then 9 Photos!");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new MaxSelectionWarningListener(this));
        AlertDialog dialog=builder.create();
        dialog.show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each branch starts one external or internal screen; after any item the drawer is closed
        // and true is returned.
        if (id == R.id.nav_my_collage)
        {
            Intent intent = new Intent(PhoneImageActivity.this, MySavedCollagesActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_fb) {
            try
            {
                // getPackageInfo throws when the app is not installed, and the catch then opens
                // the web page instead.
                getPackageManager().getPackageInfo("com.facebook.katana", 0);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://photoapp-page"));
                startActivity(intent);
            }
            catch(Exception ex)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/photoapp-page/"));
                startActivity(intent);
            }
        } else if (id == R.id.nav_feedback) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to mail apps; if none exists,
            // ActivityNotFoundException leads to a toast.
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@photoapp.example" });
            intent.putExtra(Intent.EXTRA_SUBJECT,""+getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, "");
            try
            {
                startActivity(Intent.createChooser(intent, "Send mail..."));
            }
            catch (ActivityNotFoundException ex)
            {
                Toast.makeText(PhoneImageActivity.this,"There are no email clients installed.",Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_share) {
            try
            {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,   "Hey check out app at: https://play.google.com/store/apps/details?id="
                        + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_rate) {
            // The market scheme needs a store app to be installed; otherwise the toast is shown.
            Uri uri = Uri.parse("market://details?id=" +getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);

            try
            {
                startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                Toast.makeText(PhoneImageActivity.this," unable to find market app",Toast.LENGTH_LONG).show();
            }
        }
        else if (id == R.id.nav_privacy)
        {
            try{
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://photoapp.example/privacy-policy"));
                startActivity(browserIntent);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
        // Runs for every item, including ids with no branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK closes the picker; a cancelled result leaves the
        // picker and its selection in place.
        if(requestCode == 2045) {
            if (resultCode == RESULT_OK)
                finish();
        }
    }
    @Override
    public void onBackPressed()
    {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        DrawerLayout drawer =  findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_image);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Header views and nextButton are looked up only inside the toolbar, so without a toolbar
        // they stay null.
        if(toolbar !=null) {
            setSupportActionBar(toolbar);
            headerLayout = (RelativeLayout) toolbar.findViewById(R.id.layoutHeader);
            headerText = (TextView) toolbar.findViewById(R.id.txtHeader);
            arrowImage = (ImageView) toolbar.findViewById(R.id.imgArrow);
            arrowImage.setOnClickListener(headerClickListener);
            headerLayout.setOnClickListener(headerClickListener);
            headerText.setOnClickListener(headerClickListener);
            nextButton = (TextView) toolbar.findViewById(R.id.buttonNext);
            nextButton.setOnClickListener(new PhoneImageDoneClickListener(this));
            // INVISIBLE keeps the button's layout space while it is hidden.
            nextButton.setVisibility(View.INVISIBLE);
        }
        selectedCountText=(TextView) findViewById(R.id.txtShowCountSelected);
        // Resets the shared static counter so a new picker starts from zero.
        selectionCount = 0;
        selectedCountText.setText("Select 1-9 photos (0)");
        selectedMediaLayout=(LinearLayout)findViewById(R.id.selctedMedia);
        galleryRecycler =  findViewById(R.id.galleyRecycle);
        folderRecycler = findViewById(R.id.folderRecycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        folderRecycler.setHasFixedSize(true);
        folderRecycler.setLayoutManager(layoutManager);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),4);
        galleryRecycler.setHasFixedSize(true);
        galleryRecycler.setLayoutManager(gridLayoutManager);
        galleryRecycler.addItemDecoration(new SpaceItemDecoration(5,0));
        folders = loadGalleryFolders();
        // The grid starts on the Recent folder's images.
        galleryAdapter = new CounterImageAdapter(getApplicationContext(),folders.get(0).getImagesList());
        galleryRecycler.setAdapter(galleryAdapter);
        galleryAdapter.setListener(new GalleryImageSelectListener(this));
        folderAdapter = new FolderAdapter(getApplicationContext(),folders);
        folderRecycler.setAdapter(folderAdapter);
        folderAdapter.setListener(new GalleryFolderSelectListener(this));
        // The folder list starts hidden, consistent with folderArrowDown = true.
        folderRecycler.setVisibility(View.GONE);
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_down);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);
        // The listener on slideUpAnim hides the list once the slide-up animation ends, so
        // PhoneImagePanelToggleListener does not hide it itself.
        slideUpAnim.setAnimationListener(new HideAnimationListener(this));

        setSupportActionBar(toolbar);
        DrawerLayout drawer =  findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation icon; syncState makes the icon match the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Uses the same key that showInterstitialAd checks before showing.
        loadAd("show_phone_image_ad_int");

    }

}

/*
 * Gallery screen that lists device images by folder, lets the user pick one, crops it to a square
 * and hands the result to the blur or effect editor named by the launching intent's FROM extra.
 * onCreate queries MediaStore through loadFolders, whose first entry is the Recent folder built by
 * loadRecentFolder, and feeds that list to two RecyclerViews: a four-column image grid and a
 * folder list that starts hidden. Image taps reach cropBean through ImageClickListener, and picker
 * results are handed to imagePicker together with a SingleImageResultCallback. onActivityResult
 * sends a finished crop to the chosen editor and closes this screen when that editor returns
 * RESULT_OK. Several fields are package-private so the listener classes can read and change them.
 */
package com.obdatro.photocollage;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatro.photocollage.adapter.FolderAdapter;
import com.obdatro.photocollage.adapter.ImageSelectAdapter;
import com.obdatro.photocollage.app.AdActivity;
import com.obdatro.photocollage.bean.GalleryFolderBean;
import com.obdatro.photocollage.bean.GalleryImageBean;
import com.obdatro.photocollage.c.PermissionActivity;
import com.obdatro.photocollage.c.SpaceItemDecoration;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SingleImageActivity extends AdActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /*
    =========================
        VARIABLE
    ===========================
     */
    PermissionActivity permissionHelper;
    String[] permissions = {Manifest.permission.CAMERA};
    /**
     * Holds the intent's FROM extra, read in onCreate. onActivityResult compares it
     * case-insensitively against BLUR and PIXEL to pick the editor, and any other value leaves a
     * finished crop unused.
     */
    private String fromSource = null;
    private Toolbar toolbar = null;
    private RelativeLayout headerLayout = null;
    TextView headerText = null;
    ImageView headerArrow = null;
    /**
     * Tracks the header arrow state; FolderClickListener sets it back to true and the arrow image
     * to sort_down when a folder is picked.
     */
    boolean folderArrowDown = true;
    Animation slideDownAnimation, slideUpAnimation;
    /**
     * Edge length in pixels of the crop output, used for both width and height since the crop is
     * held to 1:1. It stays 1080 unless a toolbar is found, in which case onCreate replaces it
     * with the screen width.
     */
    int cropSize = 1080;

    private RecyclerView galleryRecycle;
    /**
     * Package-private so FolderClickListener and FolderAnimationListener can hide it.
     */
    RecyclerView folderRecycle;
    /**
     * Package-private so FolderClickListener can swap in another folder's image list.
     */
    ImageSelectAdapter galleryAdapter;
    private FolderAdapter folderAdapter;
    private List<GalleryFolderBean> folders;
    /**
     * Output folder for crop results, created in onCreate; cropBean and cropFile build their paths
     * from it, so they need onCreate to have run.
     */
    private File tempDir = null;
    /**
     * Destination path of the most recent crop; each new crop overwrites it.
     */
    private String cropPath = null;
    /**
     * Assigned only when the banner flag allows ads and null otherwise, which is why onPause,
     * onResume and onDestroy check it first.
     */
    AdView adView;

    private FloatingActionButton fab = null;
    /**
     * Picker helper built in onCreate; onActivityResult passes every result to it before checking
     * for a crop result.
     */
    pl.aprilapps.easyphotopicker.EasyImage imagePicker = null;

    /*
    =======================
        FUNCTION
    =========================
     */
    View.OnClickListener headerClickListener = new SingleImagePanelToggleListener(
            this);

    /**
     * Starts a square crop of a gallery image, reading from its content URI and writing into
     * tempDir as crop_<millis>.jpeg, capped at cropSize by cropSize. UCrop launches its own
     * screen, so the outcome comes back through onActivityResult under UCrop.REQUEST_CROP.
     */
    void cropBean(GalleryImageBean bean) {
        // The millisecond timestamp keeps successive crops from sharing a file name.
        cropPath = new File(tempDir.getAbsolutePath() + "/crop_" + System.currentTimeMillis() + ".jpeg").getAbsolutePath();
        UCrop.of(Uri.parse(bean.getFullName()), Uri.parse(cropPath))
                .withAspectRatio(1, 1)
                .withMaxResultSize(cropSize, cropSize)
                .start(this);
    }

    // Crops a picture taken with the camera
    void cropFile(File file) {
        // Uses the same scheme as cropBean but with a collage_crop prefix. The source here is a
        // file URI built from the camera file rather than a content URI.
        cropPath = new File(tempDir.getAbsolutePath() + "/collage_crop" + System.currentTimeMillis() + ".jpeg").getAbsolutePath();
        Log.e("URI", "FILE: " + Uri.parse(file.getAbsolutePath()));
        UCrop.of(Uri.fromFile(file), Uri.parse(cropPath))
                .withAspectRatio(1, 1)
                .withMaxResultSize(cropSize, cropSize)
                .start(this);
    }

    /**
     * Launches an external intent for each known drawer id. Unknown ids launch nothing but still
     * close the drawer, and returning true marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.nav_my_collage) {
            Intent collagesIntent = new Intent(this, MySavedCollagesActivity.class);
            startActivity(collagesIntent);
        } else if (id == R.id.nav_fb) {

            // Facebook Intent
            try {
                // getPackageInfo throws when the named package is not installed, which sends
                // control to the web address below. The same catch also covers a failure of the
                // first startActivity.
                getPackageManager().getPackageInfo("com.facebook.katana", 0);
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("fb://Sample-Page-0000000000000000")));
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/Sample-Page-0000000000000000/")));
            }
        } else if (id == R.id.nav_feedback) {
            Intent emailIntent = new Intent(
                    android.content.Intent.ACTION_SEND);
            // This MIME type steers the chooser toward mail apps.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(
                    android.content.Intent.EXTRA_EMAIL,
                    new String[]{"feedback@app.example"});
            emailIntent.putExtra(
                    android.content.Intent.EXTRA_SUBJECT,
                    "" + getString(R.string.app_name));
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
            try {
                // When startActivity throws ActivityNotFoundException, the catch shows a short
                // toast instead.
                startActivity(Intent.createChooser(emailIntent,
                        "Send mail..."));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(SingleImageActivity.this,
                        "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_privacy) {
            try {
                Intent privacyIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://github.com/example-dev/example-app/blob/master/Privacy%20Policy.md"));
                // Any failure to open a viewer is only logged, so the drawer still closes below.
                startActivity(privacyIntent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_rate) {
            // Rate This App

            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);

            try {
                // Opens the store listing for this app's own package name. If no app handles the
                // market scheme, a long toast appears instead.
                startActivity(gotoMarket);

            } catch (ActivityNotFoundException e) {
                Toast.makeText(
                        SingleImageActivity.this,
                        " unable to find market app",
                        Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.nav_share) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);

                // The shared text ends with a store address built from this app's package name.
                intent.putExtra(Intent.EXTRA_TEXT, "Hey check out app at: https://play.google.com/store/apps/details?id="
                        + getPackageName());
                intent.setType("text/plain");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Runs for every id, including ids that launched nothing.
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Builds the folder list. Index 0 is always the Recent folder, followed by one entry for each
     * distinct bucket name that has image rows, in bucket-name order. Each folder keeps only
     * images whose HEIGHT is non-null and whose DATA path exists on disk, newest DATE_TAKEN first.
     */
    public List<GalleryFolderBean> loadFolders() {
        List<GalleryFolderBean> folders = new ArrayList<>();
        folders.add(loadRecentFolder());
        /*
    =============================
        1. create cursor
    ===============================
         */

        Uri images;
        Cursor cursor;

        // Values are fetched by name with getColumnIndex, so the order of this array does not
        // matter.
        final String[] columns = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.DATA};


        images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // Prefixing DISTINCT into the projection makes the query return one row per bucket name
        // rather than one per image.
        String[] projection = {"DISTINCT " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        cursor = getContentResolver().query(images, projection,
                null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);


        // An empty media store yields no buckets, leaving just the Recent folder in the list.
        if (cursor.moveToFirst()) {



        /*
    ===================================
        2. for each folder create a llist of image
    =====================================
         */
            String name;
            int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

            do {
                GalleryFolderBean folderBean = new GalleryFolderBean();
                name = cursor.getString(bucketColumn);
                folderBean.setName(name);
                /*
    =============================
        1. create cursor
    ===============================
         */

                String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
                // The bucket name goes in as a selection argument rather than being spliced into
                // the SQL, so names containing quotes still match.
                String[] selectionArgs = {name};
                // A fresh cursor for each bucket, newest first, closed at the end of each pass.
                final Cursor c = getContentResolver().query(images, columns,
                        selection, selectionArgs, MediaStore.Images.Media.DATE_TAKEN + " DESC");
                // Records the raw row count taken before the existence filter below, so it can
                // exceed the number of images actually listed.
                folderBean.setCount(c.getCount());
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {

                        int idColumn = c.getColumnIndex(MediaStore.Images.Media._ID);
                        c.getLong(idColumn);
                        List<GalleryImageBean> imageList = new ArrayList<>();
                        GalleryImageBean image;
                        File temp;
                        do {
                    /* create a bean for each image*/
                            image = new GalleryImageBean();
                            //  Next step is to get the full path of your selected image.

                            String imageLocation = Uri.withAppendedPath(images, c.getString(idColumn)).toString();
                            // The full name is a content URI, for example the external images URI
                            // with /42 appended for _ID 42; cropBean later parses it as the crop
                            // source.
                            image.setFullName(imageLocation);
                            int dataColumn = c.getColumnIndex(MediaStore.Images.Media.DATA);
                            String filePath = c.getString(dataColumn);
                            // The name holds the file-system path from DATA, which the existence
                            // check below tests.
                            image.setName(filePath);
                            image.setWidth(c.getString(c.getColumnIndex(MediaStore.Images.Media.WIDTH)));
                            image.setHeight(c.getString(c.getColumnIndex(MediaStore.Images.Media.HEIGHT)));
                            image.setIsSelected(false);

                    /* ensure that file exist*/
                            if (image.getHeight() != null) {
                                temp = new File(image.getName());
                                // Drops media-store rows whose file is no longer on disk; rows
                                // with a null HEIGHT were already skipped by the check above.
                                if (temp.exists()) {
                            /* if file exist add it to list*/
                                    imageList.add(image);
                                }
                            }

                        } while (c.moveToNext());



                /* add list to the folder*/
                        folderBean.setImagesList(imageList);
                    }

            /*
                now add folderBean to the list
             */
                    folders.add(folderBean);
                }
                // Closed on every pass, including buckets whose query returned no rows.
                c.close();
            } while (cursor.moveToNext());
        }
        cursor.close();

        return folders;
    }

    /**
     * Builds the Recent folder from every image in the store, newest DATE_TAKEN first, with the
     * same HEIGHT and file-existence filter as loadFolders. It sets a bucket name rather than a
     * display name. When the query returns no rows, the image list is never set.
     */
    public GalleryFolderBean loadRecentFolder() {

    /* create a list*/
        GalleryFolderBean folderBean = new GalleryFolderBean();
        folderBean.setBucketName("Recent");

    /*
    =============================
        1. create cursor
    ===============================
         */

        Uri images;
        Cursor c;

        final String[] columns = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.DATA};

        images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // With no selection, the whole external image table is read in one pass.
        c = getContentResolver().query(images, columns,
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        folderBean.setCount(c.getCount());
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {

                int idColumn = c.getColumnIndex(MediaStore.Images.Media._ID);
                c.getLong(idColumn);
                List<GalleryImageBean> imageList = new ArrayList<>();
                GalleryImageBean image;
                File temp;
                do {
                    /* create a bean for each image*/
                    image = new GalleryImageBean();
                    //  Next step is to get the full path of your selected image.

                    String imageLocation = Uri.withAppendedPath(images, c.getString(idColumn)).toString();
                    image.setFullName(imageLocation);
                    int dataColumn = c.getColumnIndex(MediaStore.Images.Media.DATA);
                    String filePath = c.getString(dataColumn);
                    image.setName(filePath);
                    image.setWidth(c.getString(c.getColumnIndex(MediaStore.Images.Media.WIDTH)));
                    image.setHeight(c.getString(c.getColumnIndex(MediaStore.Images.Media.HEIGHT)));
                    image.setIsSelected(false);

                    /* ensure that file exist*/
                    if (image.getHeight() != null) {
                        temp = new File(image.getName());
                        if (temp.exists()) {
                            /* if file exist add it to list*/
                            imageList.add(image);

                        }
                    }

                } while (c.moveToNext());



                /* add list to the folder*/
                folderBean.setImagesList(imageList);
            }
        }
        // Closed even when no rows came back, before the bean is returned.
        c.close();
        return folderBean;

    }

    /**
     * Every result is first offered to the picker together with a SingleImageResultCallback. A
     * successful crop is then forwarded to the editor named by fromSource. A successful return
     * from that editor, under request code 2045, closes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        imagePicker.handleActivityResult(requestCode, resultCode, intent, this, new SingleImageResultCallback(
                this));

        // For example, FROM=blur opens BlurActivity because the comparison ignores case,
        // FROM=PIXEL opens EffectImageActivity, and any other value does nothing with the crop.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(intent);
            if (fromSource.equalsIgnoreCase("BLUR")) {
                Intent editorIntent = new Intent(this,
                        BlurActivity.class);
                // The editor receives the cropped image's URI as a string in the IMAGE extra.
                editorIntent.putExtra("IMAGE", resultUri.toString());
                Log.e("URI", resultUri + "");
                // Request code 2045 is matched further down so that this screen finishes once the
                // editor returns RESULT_OK.
                startActivityForResult(editorIntent, 2045);

            } else if (fromSource.equalsIgnoreCase("PIXEL")) {
                Intent editorIntent = new Intent(this,
                        EffectImageActivity.class);
                editorIntent.putExtra("IMAGE", resultUri.toString());
                Log.e("URI", resultUri + "");
                startActivityForResult(editorIntent, 2045);

            }


        } else if ((requestCode == 2045) && (resultCode == RESULT_OK)) {
            finish();
        }
    }

    /**
     * Back first closes an open drawer; only when the drawer is shut does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets things up in this order: picker, optional banner, toolbar header, FROM extra, temp
     * folder, the two lists with their adapters and listeners, animations, drawer, permission
     * helper, FAB, and finally an interstitial load through the inherited loadAd. The media scan
     * in loadFolders runs synchronously here.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_image);

        // onActivityResult calls the picker without a null check, so it must be built before any
        // result can arrive.
        imagePicker = new pl.aprilapps.easyphotopicker.EasyImage.Builder(this)
                .build();

        /*ad init
        * 1. check remote config
        * 2. build ad request
        * 3. load ad
        * 4. add listener
        * */
        if (isAdsAllowed("show_single_image_ad_banner")) {
            // show ad
            adView = findViewById(R.id.adView);
            // A fresh request just for the banner, separate from the adRequest field the
            // interstitial listeners use.
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new SingleImageAdListener(
                    this));
        }


        /*
        init vars
         */
        // initialize the variable
        toolbar = findViewById(R.id.toolbar);

        // Without a toolbar, the header views stay null and cropSize keeps its 1080 default.
        if (toolbar != null) {
            // Set the ToolBar to act as the ActionBar for this Activity window.
            // Make sure the toolbar exists in the activity and is not null
            setSupportActionBar(toolbar);
            headerLayout = toolbar.findViewById(R.id.layoutHeader);
            headerText = toolbar.findViewById(R.id.txtHeader);
            headerArrow = toolbar.findViewById(R.id.imgArrow);
            // The arrow, the text and the whole header share one click listener.
            headerArrow.setOnClickListener(headerClickListener);
            headerLayout.setOnClickListener(headerClickListener);
            headerText.setOnClickListener(headerClickListener);
            // Sets crops to come out at screen width, for example 1080 pixels on a 1080-pixel-wide
            // phone.
            cropSize = getResources().getDisplayMetrics().widthPixels;
        }
        // Read once here; onActivityResult relies on it to route crops.
        fromSource = getIntent().getStringExtra("FROM");


    /*
    ==============================
    */
        tempDir = new File(Environment.getExternalStorageDirectory() + "/.temp" +
                "/");
        // mkdirs also creates any missing parent folders.
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        galleryRecycle = findViewById(R.id.galleyRecycle);
        folderRecycle = findViewById(R.id.folderRecycle);


        LinearLayoutManager folderManager = new LinearLayoutManager(getApplicationContext());
        folderRecycle.setHasFixedSize(true);
        folderRecycle.setLayoutManager(folderManager);

        // Four columns per row in the image grid.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 4);
        galleryRecycle.setHasFixedSize(true);
        galleryRecycle.setLayoutManager(manager);
        galleryRecycle.addItemDecoration(new SpaceItemDecoration(5, 0));

        // Because loadFolders always adds the Recent folder first, folders.get(0) below is that
        // folder.
        folders = loadFolders();
/*
=========================================
*/
        galleryAdapter = new ImageSelectAdapter(
                getApplicationContext(), folders.get(0).getImagesList()
        );
        galleryRecycle.setAdapter(galleryAdapter);

        galleryAdapter.setListener(new ImageClickListener(
                this));


        folderAdapter = new FolderAdapter(getApplicationContext(), folders);
        folderRecycle.setAdapter(folderAdapter);

        folderAdapter.setListener(new FolderClickListener(
                this));
        // The folder list starts hidden; FolderClickListener and the end of the slide-up animation
        // hide it again later.
        folderRecycle.setVisibility(View.GONE);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        // Only the slide-up animation hides the list when it ends; the slide-down animation has no
        // listener.
        slideUpAnimation.setAnimationListener(new FolderAnimationListener(
                this));


        /*
        ===============================
        */
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // syncState then aligns the toggle icon with the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Must exist before onRequestPermissionsResult can be delivered, since that method
        // forwards to it.
        permissionHelper = new PermissionActivity(
                this);


        fab = findViewById(R.id.fab);

        fab.setOnClickListener(new SingleImageClickListener(
                this));

        // Uses the same flag key that ImageClickListener and CameraPermissionCallback check before
        // showing an interstitial.
        loadAd("show_single_image_ad_int");

    }


    @Override
    public void onDestroy() {
        // adView stays null when the banner flag was off.
        if (adView != null)
            adView.destroy();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adView != null)
            adView.pause();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passed to the helper before the superclass handles the result.
        permissionHelper.onRequestPermissionsResult(
                requestCode, permissions, grantResults);

        // Delegate the processing of the results to the helper
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();

        if (adView != null)
            adView.resume();

    }


}

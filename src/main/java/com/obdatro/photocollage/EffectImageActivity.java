/*
 * The screen loads a photo from the IMAGE extra into a square frame as wide as the screen. It
 * lists effect masks in a horizontal strip, and picking one loads that drawable as a bitmap
 * through Glide. Save captures the frame's drawing cache, builds a timestamped path in the app's
 * Pictures folder and hands both to a save task. Depending on ad settings, Save may first show an
 * interstitial whose close listener does the saving. Back and home ask before quitting, and a
 * confirmed result from a later screen closes this one.
 */
package com.obdatro.photocollage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdatro.photocollage.adapter.TiltAdapter;
import com.obdatro.photocollage.app.AdActivity;
import com.obdatro.photocollage.app.TheApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

/**
 * Shows the photo with a translucent effect mask laid over it and saves what is shown.
 */
public class EffectImageActivity extends AdActivity {
    AdView adView;
    /**
     * The 1080 default is replaced in onCreate by the real display width.
     */
    int screenWidth = 1080;
    private String imagePath = null;
    private ImageView photoImage = null;
    ImageView overlayImage = null;
    /**
     * It is not assigned anywhere in this class.
     */
    Bitmap maskBitmap = null;
    private FrameLayout layoutDraw = null;
    private RecyclerView effectRecycle = null;
    ProgressDialog saveDialog = null;
    /**
     * saveImage sets this just before the save task starts.
     */
    Bitmap drawingCache = null;

    // The mask drawables are effect_1 to effect_5; item 0 is the no-effect item.
    private static final String EFFECT_PREFIX = "effect_";
    private static final int EFFECT_COUNT = 6;

    final void setEffectMask(String name) {
        // getIdentifier resolves the drawable by name at runtime; a name with no match yields 0.
        int id = getResources().getIdentifier(name, "drawable", getPackageName());
        // The bitmap arrives later and asynchronously in EffectBitmapTarget, not on return from
        // this call.
        Glide.with(this).asBitmap().load(Integer.valueOf(id)).into(new EffectBitmapTarget(this));
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage("Do you want to quit?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new EffectOkListener(this));
        builder.setNegativeButton("No", new EffectCancelListener(this));
        builder.create().show();
    }

    final void saveImage() {
        // A new progress dialog is made on every save.
        this.saveDialog = new ProgressDialog(this);
        this.saveDialog.setCancelable(false);
        this.saveDialog.setMessage("Save in process...");
        // The drawing cache captures the photo with its mask, as shown.
        this.layoutDraw.setDrawingCacheEnabled(true);
        this.drawingCache = this.layoutDraw.getDrawingCache();
        // The path ends up as <external storage>/Pictures/<app name>/effect_<millis>.jpg.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES;
        path = path + "/" + getString(R.string.app_name);
        File file = new File(path + "/");
        // mkdirs also creates any missing parent folders; when the folder already exists, this
        // step is skipped.
        if (!file.exists()) {
            file.mkdirs();
        }
        // The millisecond timestamp gives each save its own file name unless two saves share the
        // same millisecond.
        path = path + "/effect_" + System.currentTimeMillis() + ".jpg";
        // The task takes varargs, so an empty Void array is passed.
        new EffectSaveTask(this, this, path).startTask(new Void[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2045 with RESULT_OK passes success back to the caller and closes this screen, as
        // in the collage editor.
        if (requestCode == 2045 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_effect_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (isAdsAllowed("show_effect_image_ad_banner")) {
            this.adView = findViewById(R.id.adView);
            this.adView.loadAd(new AdRequest.Builder().build());
            this.adView.setAdListener(new EffectAdListener(this));
        }
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.imagePath = getIntent().getStringExtra("IMAGE");
        this.layoutDraw = findViewById(R.id.layoutDraw);
        this.photoImage = findViewById(R.id.photoImage);
        this.overlayImage = findViewById(R.id.overlayImage);
        this.effectRecycle = findViewById(R.id.effectRecycle);
        // Width and height both equal the screen width, so the capture is square.
        this.layoutDraw.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth, this.screenWidth));
        Object source = this.imagePath.startsWith("file:///") ? this.imagePath : Uri.fromFile(new File(this.imagePath));
        Glide.with(this).load(source).fitCenter().placeholder(R.drawable.photo).into(this.photoImage);
        this.effectRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the mask prefix and count that setEffectMask names resolve against.
        TiltAdapter adapter = new TiltAdapter(this, EFFECT_PREFIX, EFFECT_COUNT, true);
        adapter.setListener(new EffectSelectListener(this));
        this.effectRecycle.setAdapter(adapter);
        // This interstitial is prepared under the same key that Save checks.
        loadAd("show_effect_image_ad_int");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The editor's menu is reused, and no Preview item is added here.
        getMenuInflater().inflate(R.menu.collage_maker, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_save) {
            // As on the blur screen: a shown ad saves when it closes, otherwise save at once.
            if (isAdsAllowed("show_effect_image_ad_int")) {
                if (TheApp.getApp().isAdAllowed()) {
                    TheApp.getApp().showAd(new EffectAdCloseListener(this));
                    return true;
                }
                // The fallback listener is set before show or load, so it is in place on either
                // path.
                this.interstitialAd.setAdListener(new EffectAdFailedListener(this));
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                    return true;
                }
                // When the interstitial is not ready, a load is started and the save runs now
                // without waiting.
                this.interstitialAd.loadAd(this.adRequest);
            }
            saveImage();
            return true;
        } else if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            showExitDialog();
            // Home reports false even though it opened the dialog, as in the collage editor.
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }
}

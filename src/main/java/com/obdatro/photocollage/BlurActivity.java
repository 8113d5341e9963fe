/*
 * Screen that shows a photo over a blurred copy of itself and saves the composed layout as a JPEG.
 * onCreate loads the intent's image path through Glide twice, once straight into the overlay view
 * and once as a bitmap handed to BlurBitmapTarget. initSeekBar draws the first blur at radius 5
 * and then installs the slider listener. Saving may first show an interstitial ad, then
 * saveBlurredImage captures the drawing layout and gives a file path to BlurSaveTask. Back and Up
 * both open a confirmation dialog, and the banner's lifecycle follows the activity's pause, resume
 * and destroy.
 */
package com.obdatro.photocollage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import com.obdatro.photocollage.app.AdActivity;
import com.obdatro.photocollage.app.TheApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class BlurActivity extends AdActivity {
    AdView adView;
    /**
     * Default used only until onCreate replaces it with the display width; it sets both sides of
     * the square main layout.
     */
    int screenWidth = 1080;
    private String imagePath = null;
    ImageView blurImage = null;
    private ImageView overImage = null;
    /**
     * Must be set before initSeekBar runs, because that method blurs it at once.
     */
    Bitmap originalBitmap = null;
    private RelativeLayout mainLayout = null;
    private FrameLayout drawLayout = null;
    private SeekBar blurSeekBar = null;
    ProgressDialog progressDialog = null;
    Bitmap savedBitmap = null;

    /**
     * Copies through an int pixel array so the result is ARGB_8888 whatever the source config is;
     * the array holds width times height entries, e.g. 1,166,400 ints for a 1080x1080 bitmap.
     */
    private Bitmap copyBitmap(Bitmap bitmap) {
        int[] pixels = new int[(bitmap.getWidth() * bitmap.getHeight())];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        copy.setPixels(pixels, 0, copy.getWidth(), 0, 0, copy.getWidth(), copy.getHeight());
        return copy;
    }

    // Blurs an ARGB_8888 copy of the bitmap with RenderScript.
    final Bitmap blurBitmap(Bitmap bitmap, int radius) {
        try {
            // If the copy fails, the original bitmap is blurred as it is.
            bitmap = copyBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap blurred = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(this);
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation output = Allocation.createFromBitmap(renderScript, blurred);
        // U8_4 matches the four 8-bit channels of the ARGB_8888 allocations.
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blur.setInput(input);
        // The intrinsic accepts radii up to 25, the same as the slider maximum set in initSeekBar.
        blur.setRadius(radius);
        blur.forEach(output);
        output.copyTo(blurred);
        // Releases the RenderScript context; the returned bitmap already holds the copied pixels.
        renderScript.destroy();
        return blurred;
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage("Do you want to quit?");
        // Not cancelable, so the dialog closes only through its Yes or No button, each handled by
        // its own listener class.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new BlurOkListener(this));
        builder.setNegativeButton("No", new BlurCancelListener(this));
        builder.create().show();
    }

    final void saveBlurredImage() {
        // The progress dialog is built but not shown here; BlurSaveTask receives this activity
        // along with the path.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Save in process...");
        // With the drawing cache on, getDrawingCache returns a bitmap of the layout as drawn: the
        // blurred image with the overlay on top.
        this.drawLayout.setDrawingCacheEnabled(true);
        this.savedBitmap = this.drawLayout.getDrawingCache();
        // The target folder is Pictures plus the app name under external storage, created if it is
        // missing.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES;
        path = path + "/" + getString(R.string.app_name);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(path);
        stringBuilder.append("/");
        File file = new File(stringBuilder.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        // The millisecond clock in the name keeps saves made at different milliseconds from
        // overwriting each other.
        path = path + "/blur_" + System.currentTimeMillis() + ".jpg";
        new BlurSaveTask(this, this, path).startTask(new Void[0]);
    }

    final void initSeekBar() {
        // The slider runs from 0 to 25 in steps of 1 and starts at 5, and the first image is
        // blurred at that same 5 so view and slider agree before any change.
        this.blurSeekBar.setMax(25);
        this.blurSeekBar.setKeyProgressIncrement(1);
        this.blurSeekBar.setProgress(5);
        this.blurImage.setImageBitmap(blurBitmap(this.originalBitmap, 5));
        this.blurSeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A completed request 2045 forwards success to the caller and closes this
        // screen.
        if (requestCode == 2045 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; the dialog decides.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_blur);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The banner loads only when this flag allows it; otherwise adView stays null and the
        // lifecycle methods skip it.
        if (isAdsAllowed("show_blur_image_ad_banner")) {
            this.adView = findViewById(R.id.adView);
            this.adView.loadAd(new AdRequest.Builder().build());
            this.adView.setAdListener(new BlurAdListener(this));
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        this.imagePath = getIntent().getStringExtra("IMAGE");
        this.drawLayout = findViewById(R.id.layoutDraw);
        this.blurImage = findViewById(R.id.blurImage);
        this.overImage = findViewById(R.id.overImage);
        this.blurSeekBar = findViewById(R.id.seekBarBlur);
        this.mainLayout = findViewById(R.id.mainLayout);
        // Main layout becomes a square whose side is the screen width.
        this.mainLayout.setLayoutParams(new FrameLayout.LayoutParams(this.screenWidth, this.screenWidth));
        Object source = this.imagePath.startsWith("file:///") ? this.imagePath : Uri.fromFile(new File(this.imagePath));
        com.bumptech.glide.Glide.with(this).load(source).fitCenter().placeholder(R.drawable.photo).into(this.overImage);
        com.bumptech.glide.RequestBuilder<Bitmap> bitmapRequest = com.bumptech.glide.Glide.with(this).asBitmap();
        source = this.imagePath.startsWith("file:///") ? this.imagePath : Uri.fromFile(new File(this.imagePath));
        bitmapRequest.load(source);
        // This second request delivers a Bitmap to BlurBitmapTarget rather than to a view.
        bitmapRequest.placeholder(R.drawable.photo).into(new BlurBitmapTarget(this));
        loadAd("show_blur_image_ad_int");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
            // When ads are allowed, a ready app-level ad or an already loaded interstitial is
            // shown and the method returns without saving here; if neither is ready, an
            // interstitial load starts and the image is saved at once.
            if (isAdsAllowed("show_blur_image_ad_int")) {
                if (TheApp.getApp().isAdAllowed()) {
                    TheApp.getApp().showAd(new BlurAdCloseListener(this));
                    return true;
                }
                this.interstitialAd.setAdListener(new BlurAdLoadedListener(this));
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                    return true;
                }
                this.interstitialAd.loadAd(this.adRequest);
            }
            saveBlurredImage();
            return true;
        } else if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            // Up opens the same exit dialog as Back and reports the item as not handled.
            showExitDialog();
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

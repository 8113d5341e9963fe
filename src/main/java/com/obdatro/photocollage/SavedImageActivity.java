/*
 * Shows one saved image whose path arrives in the "IMAGE" extra, scaled to fit, with the path
 * printed underneath and an optional banner ad. Both the back button and the toolbar Up button
 * open a quit dialog that cannot be cancelled. Its Yes button (QuitConfirmListener) finishes with
 * RESULT_OK, and its No button (QuitCancelListener) only closes the dialog. The banner's pause,
 * resume and destroy calls follow the lifecycle and are skipped when no banner was created.
 */
package com.obdatro.photocollage;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.obdatro.photocollage.app.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SavedImageActivity extends AdActivity {

    private ImageView savedImage = null;
    private TextView pathText = null;
    private int screenWidth = 0;
    private String imagePath = null;
    AdView adView;

    private void showQuitDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage("Do you want to quit?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new QuitConfirmListener(this));
        builder.setNegativeButton("No", new QuitCancelListener(this));
        AlertDialog dialog=builder.create();
        dialog.show();
    }

    /**
     * Must run after setContentView, because it looks up the image and text views.
     */
    private void loadImage() {
        savedImage = findViewById(R.id.savedImage);
        pathText = findViewById(R.id.txtImagePath);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("IMAGE");
        pathText.setText(imagePath);

        com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(this).load("file:///"+imagePath).fitCenter().placeholder(R.drawable.photo);
        request.into(savedImage);
    }
    @Override
    public void onBackPressed(){
        showQuitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // adView is assigned only inside this branch, so it stays null when banners are not
        // allowed for this key.
        if(isAdsAllowed("show_saved_image_ad_banner"))
        {
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new SavedImageAdListener(this));
        }
        loadImage();

    }

    @Override
    public void onDestroy() {
        // Null when no banner was created in onCreate.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up asks for confirmation instead of navigating. Returning false without calling
            // super leaves closing the screen to the dialog's Yes button.
            showQuitDialog();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers screens created without a banner.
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

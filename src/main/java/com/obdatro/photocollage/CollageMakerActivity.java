/*
 * The editor builds one CollageItem per path from the launching intent and stores the model on the
 * application object. It hands that model, with the collage layout, to the bottom widget. A banner
 * is loaded only when allowed, and its pause, resume and destroy follow the activity lifecycle.
 * Back and the toolbar home button both lead to the same quit confirmation. Save starts a save
 * task, and Preview opens a separate screen.
 */
package com.obdatro.photocollage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.obdatro.photocollage.app.AdActivity;
import com.obdatro.photocollage.app.TheApp;
import com.obdatro.photocollage.collage.CollageItem;
import com.obdatro.photocollage.collage.CollageLayout;
import com.obdatro.photocollage.collage.Collage;
import com.obdatro.photocollage.collage.PreviewActivity;
import com.obdatro.photocollage.views.BottonWidget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * The collage editor: the picked photos ("mylist"), one per cell of a template with that many
 * cells, with the bottom bar's template, background, border and swap controls.
 */
public class CollageMakerActivity extends AdActivity {
    /**
     * This stays null when the banner is not allowed, so every lifecycle hook checks for null
     * before touching it.
     */
    AdView adView;
    Collage collageModel = null;
    CollageLayout collageLayout = null;
    BottonWidget bottomWidget = null;
    /**
     * It is built in onCreate with its message set, but this class never shows it.
     */
    ProgressDialog saveDialog = null;

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage("Do you want to quit?");
        // The dialog is not cancelable, so it closes only through Yes or No.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new CollageOkListener(this));
        builder.setNegativeButton("No", new CollageCancelListener(this));
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved collage that was confirmed closes the editor and, through the result, the picker.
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
        setContentView(R.layout.activity_collage_maker);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // setSupportActionBar has just run, so getSupportActionBar is set here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (isAdsAllowed("show_collage_maker_ad_banner")) {
            this.adView = findViewById(R.id.adView);
            this.adView.loadAd(new AdRequest.Builder().build());
            this.adView.setAdListener(new CollageAdListener(this));
        }
        // The launching intent must carry this extra; otherwise paths is null and the loop below
        // throws.
        ArrayList<String> paths = getIntent().getStringArrayListExtra("mylist");
        this.collageModel = new Collage();
        // Cells follow the path order, so the first path becomes the first cell.
        for (String path : paths) {
            CollageItem item = new CollageItem();
            item.setKey(path);
            this.collageModel.getCells().add(item);
        }
        // The model is stored on the application object, so it can be reached from outside this
        // activity.
        TheApp.getApp().setCollage(this.collageModel);
        this.collageLayout = findViewById(R.id.collageLayout);
        this.collageLayout.setOnItemSelectListener(new CollageLayoutChangeListener(this));
        this.collageLayout.setOnItemSetOrderListener(new CollageLayoutListener(this));
        this.bottomWidget = findViewById(R.id.bottomWidget);
        // The widget gets both the layout and the model, so its controls act on the same cells the
        // layout shows.
        this.bottomWidget.setCollage(this.collageLayout, this.collageModel);
        this.bottomWidget.setWidgetPressInitlization(new CollageBottomListener(this));
        this.saveDialog = new ProgressDialog(this);
        this.saveDialog.setCancelable(false);
        this.saveDialog.setMessage("Save in process...");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.collage_maker, menu);
        // Preview is added in code next to the inflated items and is matched by its id in
        // onOptionsItemSelected.
        menu.add(Menu.NONE, R.id.preview, Menu.NONE, "Preview");
        return true;
    }

    @Override
    public void onDestroy() {
        // The banner is released before super.onDestroy runs.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_save) {
            // This activity is passed as both arguments of the save task.
            new CollageSaveTask(this, this).startTask();
            return true;
        } else if (itemId == R.id.preview) {
            startActivity(new Intent(this, PreviewActivity.class));
            return true;
        } else if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            // Home asks before quitting, as back does.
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

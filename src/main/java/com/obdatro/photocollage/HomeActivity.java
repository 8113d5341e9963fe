/*
 * The home screen attaches a HomeClickListener to each of its four buttons. handleClick routes by
 * view id to the collage picker, the single-image picker or saved collages. Blur and effect both
 * open the single-image screen, and the FROM extra tells them apart. Permission results reach the
 * PermissionActivity helper before the framework's own handling.
 */
package com.obdatro.photocollage;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.obdatro.photocollage.app.AdActivity;
import com.obdatro.photocollage.c.PermissionActivity;

/**
 * Home screen: each button asks for the storage permissions, then opens its screen.
 */
public class HomeActivity extends AdActivity {
    /**
     * onCreate creates the helper, so it exists before any permission result can arrive.
     */
    PermissionActivity permissionHelper;
    /**
     * The array asks for both storage read and write.
     */
    String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    final void handleClick(View view) {
        Intent intent;
        int id = view.getId();
        if (id == R.id.buttonCollage) {
            intent = new Intent(this, PhoneImageActivity.class);
        } else if (id == R.id.buttonBlur) {
            intent = new Intent(this, SingleImageActivity.class);
            // Blur and effect share one screen; BLUR versus PIXEL decides which editor follows.
            intent.putExtra("FROM", "BLUR");
        } else if (id == R.id.buttonEffect) {
            intent = new Intent(this, SingleImageActivity.class);
            intent.putExtra("FROM", "PIXEL");
        } else if (id == R.id.buttonMyCollages) {
            intent = new Intent(this, MySavedCollagesActivity.class);
        } else {
            // An unrecognized id returns without starting anything.
            return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        permissionHelper = new PermissionActivity(this);
        findViewById(R.id.buttonCollage).setOnClickListener(new HomeClickListener(this));
        findViewById(R.id.buttonBlur).setOnClickListener(new HomeClickListener(this));
        findViewById(R.id.buttonEffect).setOnClickListener(new HomeClickListener(this));
        findViewById(R.id.buttonMyCollages).setOnClickListener(new HomeClickListener(this));
        // This prepares the home interstitial under its own settings key.
        loadAd("show_home_ad_int");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper sees the result first, then the default handling runs.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

/*
 * Splash screen whose onCreate requests storage permissions with StartActivityCallback.
 * fetchRemoteConfig copies remote ad flags and ad-unit keys into the PreferenceHelper store when a
 * network is present. showSplashAd reads those stored flags to decide whether to load an
 * interstitial and how long to wait before StartDelayRunnable runs. The handler, splashRunnable,
 * splashDone and interstitialAd are shared with these helper classes, and onBackPressed cancels
 * the pending runnable.
 */
package com.obdatro.photocollage;

import android.Manifest;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.obdatro.photocollage.c.PermissionActivity;
import com.obdatro.photocollage.c.PreferenceHelper;

public class StartActivity extends androidx.appcompat.app.AppCompatActivity {
    /*
    =====================
        VARIABLE
    =======================
     */

    // Handler
    Handler mHandler = new Handler();
    /**
     * Kept so onBackPressed can remove the same runnable that scheduleSplash posted.
     */
    Runnable splashRunnable = null;
    private PreferenceHelper configStore;

    // Configuration stuff
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    // Permissions
    private PermissionActivity permissionHelper;
    /**
     * Requested under code 12 in onCreate.
     */
    private String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Package-private so StartAdListener can read it.
     */
    boolean splashDone;
    com.google.android.gms.ads.InterstitialAd interstitialAd;

    /*
    ==================
        FUNCTION
    ====================
     */
    private void scheduleSplash(int time) {
        // Each call replaces the stored reference, so onBackPressed can cancel only the latest
        // posting.
        splashRunnable = new StartDelayRunnable(
                this);
        mHandler.postDelayed(splashRunnable, time);
    }

    /**
     * Try to load interstitial ad.
     */
    final void showSplashAd() {
        // Default wait in milliseconds when no interstitial is requested.
        int delay = 500;
        // Both stored flags must equal 1; otherwise the 500 ms wait applies with no ad.
        if (configStore.getInt("run_ads") == 1 &&
                configStore.getInt("show_splash_ad_int") == 1) {
            // Any ads_platform other than 1 requests no interstitial and keeps the 500 ms wait.
            if (configStore.getInt("ads_platform") !=1) {
                scheduleSplash(delay);
                return;
            }
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            PreferenceHelper pref = new PreferenceHelper(
                    StartActivity.this);
            // The ad unit id is the google_int_key string stored earlier by saveRemoteConfig.
            interstitialAd.setAdUnitId(pref.getString("google_int_key"));

            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            interstitialAd.setAdListener(new StartAdListener(
                    this));
            interstitialAd.loadAd(adRequest);
            // Gives the ad up to 5000 ms to load before the delayed runnable fires.
            delay = 5000;
        }

        scheduleSplash(delay);
    }

    /**
     * With a network, it sets a fetch interval of 0 so each launch may fetch again, applies the
     * XML defaults, saves, and then fetches. Without a network it goes straight to showSplashAd,
     * using whatever flags an earlier launch stored.
     */
    final void fetchRemoteConfig() {
        if (isNetworkAvailable()) {
            // remote config
            remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
            com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder setting = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder();
            setting.setDeveloperModeEnabled(false);
            setting.setMinimumFetchIntervalInSeconds(0L);
            com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings configSetting = setting.build();

            remoteConfig.setConfigSettings(configSetting);

            // These defaults supply the getLong and getString values until fetched values are
            // activated.
            remoteConfig.setDefaults(R.xml.comman_config);

            // saveRemoteConfig runs at once, before the task from remoteConfig.fetchAndActivate() completes, so
            // it stores the values available at this moment.
            saveRemoteConfig();

            // Bound to this activity, so the completion listener is removed if the activity stops
            // before the fetch ends.
            remoteConfig.fetchAndActivate().addOnCompleteListener(this,
                    new StartTaskListener(
                            this));
        } else {
            showSplashAd();
        }
    }

    /**
     * Returns true whenever an active network exists; it does not test whether that network
     * reaches the internet.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        android.net.NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Copies each remote value into local preferences under the same key. Numbers arrive as long
     * and are cast to int, so a value above Integer.MAX_VALUE would wrap around.
     */
    final void saveRemoteConfig() {

        configStore.putInt("run_ads",
                (int) remoteConfig.getLong("run_ads"));
        configStore.putInt("show_splash_ad_int",
                (int) remoteConfig.getLong("show_splash_ad_int"));

        configStore.putInt("show_home_ad_int",
                (int) remoteConfig.getLong("show_home_ad_int"));

        configStore.putInt("show_phone_image_ad_int",
                (int) remoteConfig.getLong("show_phone_image_ad_int"));

        configStore.putInt("show_single_image_ad_int",
                (int) remoteConfig.getLong("show_single_image_ad_int"));

        configStore.putInt("show_blur_image_ad_int",
                (int) remoteConfig.getLong("show_blur_image_ad_int"));

        configStore.putInt("show_effect_image_ad_int",
                (int) remoteConfig.getLong("show_effect_image_ad_int"));

        configStore.putInt("show_bottom_sheet_ad_int",
                (int) remoteConfig.getLong("show_bottom_sheet_ad_int"));

        configStore.putInt("show_bottom_sheet_ad_banner",
                (int) remoteConfig.getLong("show_bottom_sheet_ad_banner"));

        configStore.putInt("show_saved_image_ad_banner",
                (int) remoteConfig.getLong("show_saved_image_ad_banner"));

        configStore.putInt("show_single_image_ad_banner",
                (int) remoteConfig.getLong("show_single_image_ad_banner"));

        configStore.putInt("show_blur_image_ad_banner",
                (int) remoteConfig.getLong("show_blur_image_ad_banner"));

        configStore.putInt("show_effect_image_ad_banner",
                (int) remoteConfig.getLong("show_effect_image_ad_banner"));

        configStore.putInt("show_saved_collage_ad_banner",
                (int) remoteConfig.getLong("show_saved_collage_ad_banner"));

        configStore.putInt("show_collage_maker_ad_banner",
                (int) remoteConfig.getLong("show_collage_maker_ad_banner"));

        configStore.putInt("ads_platform",
                (int) remoteConfig.getLong("ads_platform"));

        configStore.putString("google_int_key",
                remoteConfig.getString("google_int_key"));

        configStore.putString("google_banner_key",
                remoteConfig.getString("google_banner_key"));

        configStore.putString("google_video_key",
                remoteConfig.getString("google_video_key"));
    }


    /*
    =================================
        LIFECYCLE OVERRIDES
    =====================================
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // StartAdListener.onAdLoaded shows the ad only while splashDone is set.
        splashDone = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(splashRunnable);
        }
    }

    /*
    ============================
        LIFECYCLE METHODS
    ==============================
     */

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The splash image is set as the window background so it shows behind the layout.
        getWindow().setBackgroundDrawableResource(R.drawable.splash);
        setContentView(R.layout.activity_start);

        // Config
        configStore = new PreferenceHelper(this);
        // Permissions
        permissionHelper = new PermissionActivity(this);
        // The splash flow begins only through this callback; onCreate itself schedules nothing.
        permissionHelper.requestPermissionsWithCallback(storagePermissions, 12,
                new StartActivityCallback(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passed to the helper first so that StartActivityCallback receives the outcome.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

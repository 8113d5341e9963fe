/*
 * Application object that holds app-wide state: the collage being edited, the template database
 * helper and one shared interstitial ad. onCreate builds the ad with a unit id from resources and
 * preloads it when the show-ads preference is on. showAd, isAdAllowed and resetAd all act on that
 * single ad, and loadAd reuses the one request built at startup.
 */
package com.obdatro.photocollage.app;

import com.obdatro.photocollage.R;
import com.obdatro.photocollage.c.PreferenceHelper;
import com.obdatro.photocollage.collage.TemplateDatabaseHelper;
import com.obdatro.photocollage.collage.Collage;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class TheApp extends BaseApplication {

    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private static TheApp instance;
    private Collage collage;
    private TemplateDatabaseHelper collageManager;
    private boolean adsEnabled = true;

    public static TheApp getApp() {
        return instance;
    }

    public void setCollage(Collage collage) {
        this.collage = collage;
    }

    /**
     * Expects an ad that has already loaded; isAdAllowed checks that and the show-ads preference,
     * so callers can test it first.
     */
    public void showAd(AdListener callback) {
        interstitialAd.setAdListener(callback);
        interstitialAd.show();

    }

    public Collage getCollage() {
        return collage;
    }

    public TemplateDatabaseHelper getCollageManager() {
        return collageManager;
    }

    public boolean isAdAllowed() {
        if (!new PreferenceHelper(this).isShowAds()) {
            return false;
        }

        if (interstitialAd.isLoaded())
            return true;

        return false;

    }

    public void loadAd() {
        interstitialAd.loadAd(adRequest);

    }

    /**
     * Shows the current ad with no listener attached, then at once requests the next one with the
     * same request.
     */
    public void resetAd() {
        interstitialAd.setAdListener(null);
        interstitialAd.show();
        loadAd();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        collageManager = new TemplateDatabaseHelper(this);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.INT_Video));
        adRequest = new AdRequest.Builder().build();
        if (new PreferenceHelper(this).isShowAds())
            loadAd();
    }
}

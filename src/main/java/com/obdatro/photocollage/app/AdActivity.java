/*
 * Base activity that loads a Google interstitial ad only when three stored preferences agree: the
 * global show-ads flag is on, the "run_ads" int equals 1, and a per-placement int named by the
 * caller equals 1.
 */
package com.obdatro.photocollage.app;

import androidx.appcompat.app.AppCompatActivity;

import com.obdatro.photocollage.c.PreferenceHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdActivity extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;

    public boolean isAdsAllowed(String type){
        return new PreferenceHelper(this).isShowAds() && new PreferenceHelper(this).getInt("run_ads") == 1 && new PreferenceHelper(this).getInt(type) == 1;
    }

    /**
     * When the check fails, both fields are left untouched, so interstitialAd may still be null
     * afterwards and callers must test it before use.
     */
    public void loadAd(String type){
        if(new PreferenceHelper(this).isShowAds() && new PreferenceHelper(this).getInt("run_ads") == 1 && new PreferenceHelper(this).getInt(type) == 1) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(new PreferenceHelper(this).getString("google_int_key"));
            adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }
}

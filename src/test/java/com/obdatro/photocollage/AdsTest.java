/*
 * Runs HomeActivity and SingleImageActivity under Robolectric with ad flags written through
 * PreferenceHelper. The tests check that ad objects are created only when the flags allow it, and
 * that with every flag on, clicks still start the next screen at once. Both tests read and write
 * the same application preferences through the prefs field.
 */
package com.obdatro.photocollage;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatro.photocollage.c.PreferenceHelper;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12 and AdActivity's flag gate: ads follow the stored flags, none fills, actions go on at once. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Writes go to the application the activities read from, so a flag set here is what
     * isAdsAllowed sees.
     */
    private final PreferenceHelper prefs = new PreferenceHelper(app);

    @Test
    public void withEveryFlagOnNoAdFillsAndActionsGoOnAtOnce() throws Exception {
        // Turns on the master run_ads flag and every per-screen ad flag, each set to 1.
        for (String flag : new String[]{"run_ads", "show_home_ad_int", "show_single_image_ad_int", "show_single_image_ad_banner"}) {
            prefs.putInt(flag, 1);
        }
        // The photo screens below read images from storage, so both storage permissions are
        // granted first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With the flags on, the home screen has created an interstitial, yet the click below must
        // start the picker at once.
        assertNotNull(home.interstitialAd);
        home.findViewById(R.id.buttonCollage).performClick();
        assertEquals(PhoneImageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        TestSupport.photoStore();
        TestSupport.addPhoto("Camera", "a.jpg", Color.RED, 40, 30, 1L);
        SingleImageActivity single = Robolectric.buildActivity(SingleImageActivity.class).setup().get();
        assertNotNull(single.adView);
        // The banner view exists but stays GONE because no ad loads.
        assertEquals(View.GONE, single.adView.getVisibility());
        RecyclerView grid = single.findViewById(R.id.galleyRecycle);
        // Tapping the first photo in the grid opens the cropper without waiting for an ad.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemImageLayout).performClick();
        assertEquals(UCropActivity.class.getName(), shadowOf(single).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adsNeedShowAdsRunAdsAndTheTypeFlag() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).create().get();
        // Nothing is stored yet, so ads are refused; each step below adds one condition.
        assertFalse(activity.isAdsAllowed("t"));
        prefs.putInt("t", 1);
        assertFalse(activity.isAdsAllowed("t"));
        prefs.putInt("run_ads", 2);
        // run_ads must be exactly 1; a value of 2 still refuses ads.
        assertFalse(activity.isAdsAllowed("t"));
        activity.loadAd("t");
        // While ads are refused, loadAd leaves interstitialAd null.
        assertNull(activity.interstitialAd);

        prefs.putInt("run_ads", 1);
        assertTrue(activity.isAdsAllowed("t"));
        activity.loadAd("t");
        assertNotNull(activity.interstitialAd);

        // show_ads lives in a separate preferences file named "Pref"; false there refuses ads even
        // with both int flags at 1, and commit writes it before the next check.
        app.getSharedPreferences("Pref", 0).edit().putBoolean("show_ads", false).commit();
        assertFalse(activity.isAdsAllowed("t"));
        // Clears the field so that the next check shows loadAd created no new ad.
        activity.interstitialAd = null;
        activity.loadAd("t");
        assertNull(activity.interstitialAd);
    }
}

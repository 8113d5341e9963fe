/*
 * Tests the splash activity. launch() starts it from the launcher intent via TestSupport and
 * checks that it asks for write, then read storage permission. It drops the prompt's started
 * activity so later getNextStartedActivity calls see only the splash's own navigation. Once
 * answered, the splash stores config in PreferenceHelper and opens HomeActivity after a delay that
 * depends on ad preferences and the network. Refusal first shows a rationale dialog: positive
 * opens app settings and home still follows, negative closes it with nothing started at once.
 */
package com.obdatro.photocollage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.obdatro.photocollage.c.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the splash, launched as the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private static Activity launch() throws ClassNotFoundException {
        Activity splash = TestSupport.launch();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        shadowOf(splash).clearNextStartedActivities(); // the system's permission prompt
        return splash;
    }

    @Test
    public void grantedSavesConfigWaitsAndOpensHome() throws Exception {
        Activity splash = launch();
        TestSupport.answerPermissions(splash, true);
        // Four seconds on, the config is stored but home is not yet started.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        PreferenceHelper prefs = new PreferenceHelper(splash);
        // These values were put in preferences by the splash during its start-up.
        assertEquals(1, prefs.getInt("show_collage_maker_ad_banner"));
        assertEquals("int-ad-unit", prefs.getString("google_int_key"));
        // the defaults ask for a splash interstitial, so the splash waits 5 s for it
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Six seconds in total passes the 5 s wait, so home opens and the splash finishes.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineWithAnotherAdsPlatformOpensHomeWithoutAnAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = new PreferenceHelper(app);
        // Preferences are written before launch so the splash reads them as it starts.
        prefs.putInt("run_ads", 1);
        prefs.putInt("show_splash_ad_int", 1);
        prefs.putInt("ads_platform", 2);
        // No active network: the splash is offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity splash = launch();
        TestSupport.answerPermissions(splash, true);
        // Home opens within one second, so this combination skips the 5 s wait.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedShowsTheRationaleAndStillOpensHome() throws Exception {
        Activity splash = launch();
        TestSupport.answerPermissions(splash, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens this app's details page in system settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.obdatro.photocollage", settings.getDataString());
        // The dialog closes but the splash stays, still bound for home.
        assertFalse(dialog.isShowing());
        assertFalse(splash.isFinishing());
        // Home opens after the delay despite the refusal.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity again = launch();
        TestSupport.answerPermissions(again, false);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling without advancing time runs only what the click posted, so the null below covers
        // the moment after the button, not later.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}

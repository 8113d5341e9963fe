/*
 * Opens the photo grid screen, takes the menu from its navigation drawer and fires each item,
 * checking the intent it starts. It then shows that the social page item switches to its app link
 * once that app's package is installed. Last, it shows that feedback and rate fall back to a toast
 * when no activity can take their intent.
 */
package com.obdatro.photocollage;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the gallery screens' drawer menu (PhoneImageActivity and SingleImageActivity handle it alike). */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {
    private PhoneImageActivity activity;
    private Menu menu;

    /**
     * Returns the intent the item started, or null when it started none.
     */
    private Intent select(int item) {
        menu.performIdentifierAction(item, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachItemStartsItsIntentAndMissingAppsToast() {
        TestSupport.photoStore();
        activity = Robolectric.buildActivity(PhoneImageActivity.class).setup().get();
        menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        Application app = RuntimeEnvironment.getApplication();

        assertEquals(MySavedCollagesActivity.class.getName(), select(R.id.nav_my_collage).getComponent().getClassName());
        assertEquals("https://www.facebook.com/photoapp-page/", select(R.id.nav_fb).getDataString());
        // Feedback goes through a chooser that wraps an rfc822 mail intent, so the mail details
        // are read from its EXTRA_INTENT.
        Intent chooser = select(R.id.nav_feedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@photoapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Intent share = select(R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the text is checked: the store link for this package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.obdatro.photocollage"));
        assertEquals("market://details?id=com.obdatro.photocollage", select(R.id.nav_rate).getDataString());
        assertEquals("https://photoapp.example/privacy-policy", select(R.id.nav_privacy).getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        assertEquals("fb://photoapp-page", select(R.id.nav_fb).getDataString());

        // From here the shadow starts only intents that an installed activity resolves, so the
        // feedback and rate intents fail and nothing is recorded.
        shadowOf(app).checkActivities(true);
        assertNull(select(R.id.nav_feedback));
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
        assertNull(select(R.id.nav_rate));
        // The expected text keeps its leading space, because the toast text is compared as an
        // exact string.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}

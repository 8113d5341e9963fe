/*
 * Taps each button on the home screen and checks the screen it starts; the first tap also goes
 * through the storage permission grant.
 */
package com.obdatro.photocollage;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: each Home button opens its screen once the storage permissions are granted. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Clicks the button and returns the activity it started, or null if none.
     */
    private static Intent tap(HomeActivity home, int button) {
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsScreenAfterTheGrant() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.buttonCollage).performClick();
        // The first tap only asks for permissions; once they are granted, the pending collage
        // screen opens.
        shadowOf(home).clearNextStartedActivities(); // the system's permission prompt
        TestSupport.answerPermissions(home, true);
        assertEquals(PhoneImageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Blur and effect open the same screen and differ only in the FROM extra.
        Intent blur = tap(home, R.id.buttonBlur);
        assertEquals(SingleImageActivity.class.getName(), blur.getComponent().getClassName());
        assertEquals("BLUR", blur.getStringExtra("FROM"));
        Intent effect = tap(home, R.id.buttonEffect);
        assertEquals(SingleImageActivity.class.getName(), effect.getComponent().getClassName());
        assertEquals("PIXEL", effect.getStringExtra("FROM"));
        assertEquals(MySavedCollagesActivity.class.getName(), tap(home, R.id.buttonMyCollages).getComponent().getClassName());
        // An empty queue shows that each tap started exactly one activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}

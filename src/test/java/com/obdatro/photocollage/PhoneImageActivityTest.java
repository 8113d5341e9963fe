/*
 * Drives PhoneImageActivity, the multi-photo picker, under Robolectric using three photos in two
 * buckets of the photo store. It reads and toggles the folder list, picks photos across folders
 * and removes one from the selection strip. It checks the nine-photo cap, then requires Next to
 * start CollageMakerActivity with the picked paths in strip order. The selection is state shared
 * across all steps: each accepted tap adds a thumbnail and raises the tapped photo's badge, so
 * every later assertion depends on the taps before it.
 */
package com.obdatro.photocollage;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneImageActivityTest {

    /**
     * Casts the found view to TextView, so the id must name one.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A click on itemImageLayout is what the activity treats as a pick; TestSupport.item lays the
     * grid out first so the row exists.
     */
    private static void tapPhoto(Activity activity, int pos) {
        TestSupport.item(activity, R.id.galleyRecycle, pos).findViewById(R.id.itemImageLayout).performClick();
    }

    /**
     * A hidden counter reads as "", so an unpicked photo gives an empty string rather than "0".
     */
    private static String badge(Activity activity, int pos) {
        View view = TestSupport.item(activity, R.id.galleyRecycle, pos).findViewById(R.id.textCounter);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }

    @Test
    public void picksPhotosByFolderAndOpensTheCollageEditor() throws Exception {
        TestSupport.photoStore();
        // Taken times 3000, 2000, 1000; the Recent positions used below (a at 0, c at 2) rely on
        // newest-first order.
        String a = TestSupport.addPhoto("Beach", "a.jpg", Color.RED, 40, 30, 3000).getPath();
        String b = TestSupport.addPhoto("Beach", "b.jpg", Color.GREEN, 40, 30, 2000).getPath();
        String c = TestSupport.addPhoto("Zoo", "c.jpg", Color.BLUE, 40, 30, 1000).getPath();
        PhoneImageActivity activity = Robolectric.buildActivity(PhoneImageActivity.class).setup().get();

        // Recent comes first with all three photos, then one row per bucket; name and count are
        // separate views joined here.
        String[] folders = {"Recent(3)", "Beach(2)", "Zoo(1)"};
        for (int i = 0; i < 3; i++) {
            View row = TestSupport.item(activity, R.id.folderRecycle, i);
            assertEquals(folders[i], text(row, R.id.tvFolderName) + text(row, R.id.tvCount));
        }
        // The header toggles the folder list: open, then closed once the slide-up ends.
        activity.findViewById(R.id.txtHeader).performClick();
        assertEquals(View.VISIBLE, activity.folderRecycler.getVisibility());
        activity.findViewById(R.id.txtHeader).performClick();
        // The list becomes GONE only after the slide-up finishes, so the looper is run 2 seconds
        // ahead first.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.folderRecycler.getVisibility());

        // a is picked in Recent before switching folders, so the selection must survive the folder
        // change.
        tapPhoto(activity, 0); // a, in Recent
        TestSupport.pickFolder(activity, 1);
        assertEquals("Beach", ((TextView) activity.findViewById(R.id.txtHeader)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.galleyRecycle);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Taps b, then a twice; a photo may be picked repeatedly, giving the strip a, b, a, a.
        tapPhoto(activity, 1);
        tapPhoto(activity, 0);
        tapPhoto(activity, 0);
        // Beach's badge for a counts only the two picks made in Beach, not the one made in Recent.
        assertEquals("2", badge(activity, 0));
        ViewGroup strip = activity.findViewById(R.id.selctedMedia);
        assertEquals(4, strip.getChildCount());
        // The label counts every pick in the strip, repeats included.
        assertEquals("Select 1-9 photos (4)", text(activity.getWindow().getDecorView(), R.id.txtShowCountSelected));

        // The first thumbnail's delete icon removes it (a) and lowers a's counter in Beach and in Recent.
        strip.getChildAt(0).findViewById(R.id.buttonDelete).performClick();
        assertEquals(3, strip.getChildCount());
        assertEquals("Select 1-9 photos (3)", text(activity.getWindow().getDecorView(), R.id.txtShowCountSelected));
        assertEquals("1", badge(activity, 0));
        TestSupport.pickFolder(activity, 0);
        // Back in Recent, a's one Recent pick is gone, so its badge is hidden.
        assertEquals("", badge(activity, 0));

        // Six picks of c raise the total from 3 to 9, the cap.
        for (int i = 0; i < 6; i++) {
            tapPhoto(activity, 2); // c
        }
        assertNull(ShadowDialog.getLatestDialog());
        // A tenth pick is refused with the dialog; c's badge stays at 6 and the strip at 9.
        tapPhoto(activity, 2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("You can not select more then 9 Photos!",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        assertEquals("6", badge(activity, 2));
        assertEquals(9, strip.getChildCount());

        activity.findViewById(R.id.buttonNext).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CollageMakerActivity.class.getName(), next.intent.getComponent().getClassName());
        // Request code 2045 is asserted as the activity uses it.
        assertEquals(2045, next.requestCode);
        // The list follows the strip after the deletion: b, a, a, then six copies of c.
        List<String> expected = new ArrayList<>(Arrays.asList(b, a, a));
        expected.addAll(Collections.nCopies(6, c));
        assertEquals(expected, next.intent.getStringArrayListExtra("mylist"));
    }
}

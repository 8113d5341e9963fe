package com.obdatro.photocollage;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import com.obdatro.photocollage.collage.CollageImageView;
import com.obdatro.photocollage.collage.CollageItem;
import com.obdatro.photocollage.collage.CollageLayout;
import com.obdatro.photocollage.collage.Collage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** CollageLayout: cell rectangles from a template and the frame width, and the swap of two cells. */
@RunWith(RobolectricTestRunner.class)
public class CollageLayoutTest {

    private static Collage collage(String... keys) {
        Collage collage = new Collage();
        for (String key : keys) {
            CollageItem item = new CollageItem();
            item.setKey(key);
            collage.getCells().add(item);
        }
        return collage;
    }

    /** The collage, 1000 px wide and height px high, in the template, laid out without decoding the photos. */
    private static CollageLayout layout(String template, int frame, Collage collage, int height) {
        collage.setFrameWidth(frame);
        CollageLayout layout = new CollageLayout(RuntimeEnvironment.getApplication());
        layout.loadLayout(template);
        layout.setCollage(collage);
        layout.setAutoProcessAndDisplay(false);
        layout.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(height, EXACTLY));
        layout.layout(0, 0, 1000, height);
        return layout;
    }

    @Test
    public void cellsFollowTheTemplateAndTheFrameWidth() {
        // 2x2 grid, frame 4: cells of round(988 / 2) = 494; the tall first cell is clamped to the frame.
        CollageLayout layout = layout("collages/collage_3_a.xml", 4, collage("a", "b", "c"), 1000);
        assertEquals(new Rect(4, 4, 498, 996), TestSupport.rect(layout.getChildAt(0)));
        assertEquals(new Rect(502, 4, 996, 498), TestSupport.rect(layout.getChildAt(1)));
        assertEquals(new Rect(502, 502, 996, 996), TestSupport.rect(layout.getChildAt(2)));

        // 3x3 without a frame: 333 px would leave a strip, so cells grow to 334 and the last one ends at the edge.
        Collage nine = collage("1", "2", "3", "4", "5", "6", "7", "8", "9");
        layout = layout("collages/collage_9_a.xml", 0, nine, 1000);
        assertEquals(new Rect(334, 334, 668, 668), TestSupport.rect(layout.getChildAt(4)));
        assertEquals(new Rect(668, 668, 1000, 1000), TestSupport.rect(layout.getChildAt(8)));

        // 1000x600: rows follow the height, 200 px each, which already covers it.
        layout = layout("collages/collage_9_a.xml", 0, nine, 600);
        assertEquals(new Rect(334, 200, 668, 400), TestSupport.rect(layout.getChildAt(4)));
        assertEquals(200, layout.getChildAt(4).getMeasuredHeight());
        assertEquals(new Rect(668, 400, 1000, 600), TestSupport.rect(layout.getChildAt(8)));

        // A template that can't be read leaves no cells to place the photos in.
        assertEquals("You should build layout first", assertThrows(RuntimeException.class,
                () -> layout("collages/missing.xml", 2, collage("a"), 1000)).getMessage());
    }

    private static void tap(CollageLayout layout, int cell) {
        Rect r = TestSupport.rect(layout.getChildAt(cell));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    private static List<String> keys(CollageLayout layout, Collage collage) {
        String[] out = new String[layout.getChildCount() * 2];
        for (int i = 0; i < layout.getChildCount(); i++) {
            out[i] = collage.getCells().get(i).getKey();
            out[layout.getChildCount() + i] = ((CollageImageView) layout.getChildAt(i)).getCollageItem().getKey();
        }
        return Arrays.asList(out);
    }

    @Test
    public void swapModeSwapsTwoTappedCellsAndThenLocks() throws Exception {
        String a = TestSupport.writePhoto("Cam", "a.jpg", Color.RED, 40, 40).getPath();
        String b = TestSupport.writePhoto("Cam", "b.jpg", Color.GREEN, 40, 40).getPath();
        String c = TestSupport.writePhoto("Cam", "c.jpg", Color.BLUE, 40, 40).getPath();
        Collage collage = collage(a, b, c);
        CollageLayout layout = layout("collages/collage_3_a.xml", 4, collage, 1000);

        // The same cell twice cancels, and touches then stay locked.
        layout.setSwapMode(true);
        tap(layout, 0);
        tap(layout, 0);
        layout.setSwapMode(true);
        tap(layout, 1);
        tap(layout, 2);
        assertEquals(Arrays.asList(a, b, c, a, b, c), keys(layout, collage));

        // Unlocked (as a long press does), two cells trade items in the views and in the collage,
        // and both decode their new photo.
        layout.setLocked(false);
        layout.setSwapMode(true);
        tap(layout, 0);
        tap(layout, 2);
        assertEquals(Arrays.asList(c, b, a, c, b, a), keys(layout, collage));
        CollageImageView first = (CollageImageView) layout.getChildAt(0);
        CollageImageView last = (CollageImageView) layout.getChildAt(2);
        TestSupport.waitFor(() -> first.getDrawable() != null && last.getDrawable() != null);
        int pixel = ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(20, 20);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);

        // A cell picked for a swap stays picked when the collage is set again, as a template pick
        // does: the next tap swaps it.
        layout.setLocked(false);
        layout.setSwapMode(true);
        tap(layout, 1);
        layout.setCollage(collage);
        layout.setAutoProcessAndDisplay(false);
        layout.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(1000, EXACTLY));
        layout.layout(0, 0, 1000, 1000);
        tap(layout, 2);
        assertEquals(Arrays.asList(c, a, b, c, a, b), keys(layout, collage));
        TestSupport.waitFor(() -> ((CollageImageView) layout.getChildAt(2)).getDrawable() != null);
    }
}

/*
 * Drives CollageMakerActivity end to end under Robolectric on four photos of one colour each.
 * Tests read pixels from screenshots of the collage layout to check template changes, frame width
 * and colour, background, swapping, panning and rotating by touch, saving, preview and the quit
 * dialog. openEditor must run first in each test, because it fills the editor, layout and paths
 * fields that the other helpers use. Click helpers idle the main looper so that posted work runs
 * before the next assertion, and waitFor polls wherever photos decode in the background.
 */
package com.obdatro.photocollage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatro.photocollage.collage.BitmapUtils;
import com.obdatro.photocollage.collage.CollageImageView;
import com.obdatro.photocollage.collage.CollageInfo;
import com.obdatro.photocollage.collage.CollageLayout;
import com.obdatro.photocollage.collage.PreviewActivity;
import com.obdatro.photocollage.views.SwapHintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4-6: the collage editor, its save and its preview, on photos of one colour each. */
@RunWith(RobolectricTestRunner.class)
public class CollageMakerActivityTest {
    /**
     * One colour per photo, in cell order; near() compares screenshot pixels against these.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    private CollageMakerActivity editor;
    private CollageLayout layout;
    /**
     * File paths of the written photos, in the order they are passed to the editor.
     */
    private final ArrayList<String> paths = new ArrayList<>();

    /** Opens the editor as the picker does, on four photos, and waits until every cell shows its photo. */
    private void openEditor() throws Exception {
        for (int i = 0; i < COLORS.length; i++) {
            // Each photo is 120x120 and one solid colour, written under a "Cam" folder.
            paths.add(TestSupport.writePhoto("Cam", "p" + i + ".jpg", COLORS[i], 120, 120).getPath());
        }
        // The paths go in under the extra name "mylist".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageMakerActivity.class)
                .putStringArrayListExtra("mylist", paths);
        editor = Robolectric.buildActivity(CollageMakerActivity.class, intent).setup().get();
        layout = editor.collageLayout;
        // Cells decode in the background, so the test waits until every cell has a drawable.
        TestSupport.waitFor(() -> loaded(layout));
    }

    private static boolean loaded(ViewGroup cells) {
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (((CollageImageView) cells.getChildAt(i)).getDrawable() == null) return false;
        }
        // An empty layout counts as not loaded, so the wait cannot end before the cells exist.
        return cells.getChildCount() > 0;
    }

    /** Pixel of a screenshot of the view, at the centre of its child i. */
    private static int centre(ViewGroup cells, int i) {
        Rect r = TestSupport.rect(cells.getChildAt(i));
        // Captures the whole layout on each call, so the frame and any overlap between cells show
        // in the pixel too.
        return BitmapUtils.captureView(cells).getPixel(r.centerX(), r.centerY());
    }

    /** Same colour within JPEG error. */
    private static boolean near(int expected, int actual) {
        // A tolerance of 40 per channel absorbs JPEG colour shifts; red 255,0,0 still matches a
        // read of 230,20,10.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        // Runs the work the click posted to the main thread before the test checks the result.
        ShadowLooper.idleMainLooper();
    }

    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void clickItem(int recyclerId, int position, int viewId) throws Exception {
        RecyclerView recycler = editor.findViewById(recyclerId);
        // Waits until the adapter has laid out a child at that position before clicking it.
        TestSupport.waitFor(() -> recycler.getChildCount() > position);
        recycler.getChildAt(position).findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void editorShowsPhotosInCellsAndChangesTemplateFrameAndBackground() throws Exception {
        openEditor();
        assertEquals(4, layout.getChildCount());
        // Four photos select a template with four cells.
        assertEquals(4, editor.collageModel.getTemplate().getCellCount());
        for (int i = 0; i < 4; i++) {
            assertTrue("cell " + i, near(COLORS[i], centre(layout, i)));
        }

        // Grid tab: both 4-cell templates; tapping the other one re-lays the cells.
        click(R.id.layoutGrid);
        ViewGroup frames = editor.findViewById(R.id.framesLayout);
        assertEquals(2, frames.getChildCount());
        View other = frames.getChildAt(1);
        // The first thumbnail is the template in use; the second is the other four-cell template.
        assertEquals(editor.collageModel.getTemplate().getCollageId(), ((CollageInfo) frames.getChildAt(0).getTag()).getCollageId());
        assertEquals("collages/collage_4_b.xml", ((CollageInfo) other.getTag()).getXmlPath());
        other.performClick();
        // Rect 2,2,212,318 is collage_4_b's first cell with the default 2 px frame; the re-layout
        // decodes again, so the wait also needs every drawable.
        TestSupport.waitFor(() -> loaded(layout) && TestSupport.rect(layout.getChildAt(0)).equals(new Rect(2, 2, 212, 318)));
        assertTrue(near(Color.RED, centre(layout, 0)));
        assertTrue(near(Color.YELLOW, centre(layout, 3)));

        // Border tab: the seek bar sets the frame width.
        click(R.id.layoutBorder);
        ((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(10);
        // Progress 10 moves the first cell's left edge to 10 px, the new frame width.
        TestSupport.waitFor(() -> layout.getChildAt(0).getLeft() == 10);
        Bitmap shot = BitmapUtils.captureView(layout);
        // Pixel 5,5 lies inside the 10 px frame and shows the default white; 12,12 is just inside
        // the first cell.
        assertEquals(Color.WHITE, shot.getPixel(5, 5));
        assertTrue(near(Color.RED, shot.getPixel(12, 12)));

        // The palette's fourth colour becomes the frame colour.
        click(R.id.imageColorSelect);
        clickItem(R.id.recycleColor, 3, R.id.circle_view);
        // The fourth palette entry, #F44336, now fills the frame at 5,5.
        assertEquals(Color.parseColor("#F44336"), BitmapUtils.captureView(layout).getPixel(5, 5));

        // Background tab: the first pattern is tiled behind the cells.
        click(R.id.layoutBackground);
        clickItem(R.id.recycleBg, 0, R.id.imgCategory);
        BitmapDrawable background = (BitmapDrawable) layout.getBackground();
        assertEquals(Shader.TileMode.REPEAT, background.getTileModeX());
        assertEquals(Shader.TileMode.REPEAT, background.getTileModeY());
        int pattern = BitmapFactory.decodeResource(editor.getResources(), R.drawable.pattern_1).getPixel(5, 5);
        // The frame pixel equals the pattern bitmap's own pixel at 5,5, so the tiling starts at
        // the layout's corner.
        assertEquals(pattern, BitmapUtils.captureView(layout).getPixel(5, 5));
    }

    /** A touch event on the collage layout with one or two fingers at the given x,y pairs. */
    private void touch(long down, int action, float... xy) {
        // Each pair of floats is one pointer, so four values make a two-finger event.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The down time stays at the gesture's start while the event time is now, so all events of
        // one gesture share one down time.
        layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, props, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        // Advances the looper by 16 ms, about one frame, so timed callbacks and animations can run
        // between events.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    /** True when the photo shows at all four corners of cell rect r: no frame colour is left there. */
    private boolean covers(Rect r, int color) {
        Bitmap shot = BitmapUtils.captureView(layout);
        // Insets of 3 and 4 keep the samples inside the cell, since a Rect's right and bottom are
        // exclusive.
        return near(color, shot.getPixel(r.left + 3, r.top + 3)) && near(color, shot.getPixel(r.right - 4, r.bottom - 4))
                && near(color, shot.getPixel(r.right - 4, r.top + 3)) && near(color, shot.getPixel(r.left + 3, r.bottom - 4));
    }

    private void tap(int cell, long holdMillis) {
        Rect r = TestSupport.rect(layout.getChildAt(cell));
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        // A hold of 1000 ms before lifting makes a long press; 0 makes a plain tap.
        ShadowLooper.idleMainLooper(holdMillis, TimeUnit.MILLISECONDS);
        touch(down, MotionEvent.ACTION_UP, r.centerX(), r.centerY());
    }

    @Test
    public void editorSwapsCellsMovesPhotosUnderTouchAndAsksBeforeQuitting() throws Exception {
        openEditor();

        // Swap tab: the hint opens; "don't show again" sticks.
        click(R.id.layoutPro);
        // The first press of the swap tab starts the hint screen.
        Intent hint = shadowOf(editor).getNextStartedActivity();
        assertEquals(SwapHintActivity.class.getName(), hint.getComponent().getClassName());
        SwapHintActivity hintScreen = Robolectric.buildActivity(SwapHintActivity.class, hint).setup().get();
        hintScreen.findViewById(R.id.txtBuy).performClick();
        assertTrue(hintScreen.isFinishing());
        click(R.id.layoutPro);
        click(R.id.layoutPro);
        // Two more presses start no activity, so the hint's choice was stored.
        assertNull(shadowOf(editor).getNextStartedActivity());

        // Press and hold the first photo, then tap the last: the two change places and reload
        // at the border of 10.
        SeekBar border = editor.findViewById(R.id.seekBar);
        border.setProgress(10);
        TestSupport.waitFor(() -> layout.getChildAt(0).getLeft() == 10);
        tap(0, 1000);
        tap(3, 0);
        TestSupport.waitFor(() -> near(Color.YELLOW, centre(layout, 0)) && near(Color.RED, centre(layout, 3)));
        // The keys are swapped in the collage model as well, not only in the views.
        assertEquals(paths.get(3), editor.collageModel.getCells().get(0).getKey());
        assertEquals(paths.get(0), editor.collageModel.getCells().get(3).getKey());

        // The border back at 2 grows the cells; a pan of the first photo springs back to cover
        // the grown cell.
        border.setProgress(2);
        TestSupport.waitFor(() -> layout.getChildAt(0).getLeft() == 2);
        // The rect is read after the border change, so covers checks the grown cell.
        Rect first = TestSupport.rect(layout.getChildAt(0));
        long pan = SystemClock.uptimeMillis();
        touch(pan, MotionEvent.ACTION_DOWN, first.centerX(), first.centerY());
        // A 20 px drag up and left; covers checks all four corners, so a photo left out of place
        // would fail the wait.
        touch(pan, MotionEvent.ACTION_MOVE, first.centerX() - 20, first.centerY() - 20);
        touch(pan, MotionEvent.ACTION_UP, first.centerX() - 20, first.centerY() - 20);
        TestSupport.waitFor(() -> covers(first, Color.YELLOW));

        // Two fingers on the green cell turn it 30 degrees, spread and drag it: its corners
        // show the frame; when they lift it springs back to cover its cell, still turned.
        CollageImageView cell = (CollageImageView) layout.getChildAt(1);
        Rect r = TestSupport.rect(cell);
        float cx = r.centerX(), cy = r.centerY();
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, cx - 45, cy);
        // Second finger down: the action carries pointer index 1 in its upper bits.
        touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 45, cy, cx + 45, cy);
        // The scale before the gesture, to compare after the spread.
        float scale = cell.getCurrentScale();
        float[] xy = new float[4];
        for (int step = 0; step <= 6; step++) {
            double angle = Math.toRadians(5 * step);
            float radius = 45 + 4 * step, dx = 3 * step;
            xy = new float[]{cx + dx - radius * (float) Math.cos(angle), cy - radius * (float) Math.sin(angle),
                    cx + dx + radius * (float) Math.cos(angle), cy + radius * (float) Math.sin(angle)};
            touch(down, MotionEvent.ACTION_MOVE, xy);
        }
        // The angle must be within 3 degrees of 30.
        assertEquals(30, cell.getCurrentAngle(), 3);
        assertTrue(cell.getCurrentScale() > scale);
        // While the fingers are down, the turned photo leaves the cell's top left corner showing
        // something other than green.
        assertFalse(near(Color.GREEN, BitmapUtils.captureView(layout).getPixel(r.left + 3, r.top + 3)));
        // Lifts pointer 1 at its last position, then lifts the remaining finger.
        touch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), xy);
        touch(down, MotionEvent.ACTION_UP, xy[0], xy[1]);
        TestSupport.waitFor(() -> covers(r, Color.GREEN));
        assertEquals(30, cell.getCurrentAngle(), 3);

        // Back asks first; No stays. The bottom bar's quit asks too; Yes closes with RESULT_OK.
        editor.onBackPressed();
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to quit?", ((TextView) quit.findViewById(android.R.id.message)).getText().toString());
        // No dismisses the dialog and leaves the editor open.
        answer(quit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(quit.isShowing());
        assertFalse(editor.isFinishing());
        click(R.id.imageCenter);
        quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        answer(quit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void saveWritesTheCollageAndItsOkClosesTheEditor() throws Exception {
        openEditor();
        // Saving finishes asynchronously, so the test waits until the editor has started the next
        // screen for a result.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        TestSupport.waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SavedImageActivity.class.getName(), started.intent.getComponent().getClassName());
        // The editor starts the saved screen with request code 2045.
        assertEquals(2045, started.requestCode);

        // The IMAGE extra holds the saved file's path.
        File saved = new File(started.intent.getStringExtra("IMAGE"));
        // The file is saved under Pictures/<app name> in external storage, as a .jpg.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures/" + editor.getString(R.string.app_name)),
                saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The JPEG has the layout's exact pixel size, so the cell rects map onto it directly.
        assertEquals(layout.getWidth(), jpeg.getWidth());
        assertEquals(layout.getHeight(), jpeg.getHeight());
        for (int i = 0; i < 4; i++) {
            Rect r = TestSupport.rect(layout.getChildAt(i));
            assertTrue("cell " + i, near(COLORS[i], jpeg.getPixel(r.centerX(), r.centerY())));
        }

        // Leaving the saved screen asks first; its Yes sets RESULT_OK, which closes the editor.
        SavedImageActivity savedScreen = Robolectric.buildActivity(SavedImageActivity.class, started.intent).setup().get();
        savedScreen.onBackPressed();
        assertFalse(savedScreen.isFinishing());
        answer((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(savedScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(savedScreen).getResultCode());
        // Robolectric does not deliver the result on its own, so it is handed to the editor here;
        // the editor then finishes with RESULT_OK.
        shadowOf(editor).receiveResult(started.intent, shadowOf(savedScreen).getResultCode(), null);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void previewShowsTheSameCells() throws Exception {
        openEditor();
        ((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(10);
        TestSupport.waitFor(() -> layout.getChildAt(0).getLeft() == 10);
        shadowOf(editor).clickMenuItem(R.id.preview);
        // The preview is started with a plain startActivity, not for a result.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        ViewGroup cells = preview.findViewById(R.id.preview);
        TestSupport.waitFor(() -> loaded(cells));
        assertEquals(4, cells.getChildCount());
        for (int i = 0; i < 4; i++) {
            // Each preview cell has the same rect as in the editor, so the template and frame
            // width carried over.
            assertEquals(TestSupport.rect(layout.getChildAt(i)), TestSupport.rect(cells.getChildAt(i)));
            assertTrue("cell " + i, near(COLORS[i], centre(cells, i)));
        }
    }
}

/*
 * Tests BlurActivity and EffectImageActivity, each opened by start() with an 80x80 picture whose
 * path travels in the "IMAGE" extra. Both screens load the picture off the main thread, so checks
 * first poll with TestSupport.waitFor until the posted result appears. save() is shared by both
 * screens. It triggers the save item and expects SavedImageActivity with request code 2045. It
 * also expects a square JPEG in Pictures/<app name> whose name fits the given pattern. The last
 * test runs the same quit-dialog checks on both screens in turn.
 */
package com.obdatro.photocollage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 and 9: the blur and effect screens, opened with a cropped photo as SingleImageActivity does. */
@RunWith(RobolectricTestRunner.class)
public class PhotoScreensTest {

    @Test
    public void blurSeekBarBlursAndSaveOpensSavedImage() throws Exception {
        BlurActivity activity = start(BlurActivity.class);
        // The original bitmap arrives from background work; reading its width before that would
        // fail.
        TestSupport.waitFor(() -> activity.originalBitmap != null);
        SeekBar seekBar = activity.findViewById(R.id.seekBarBlur);
        // The blur radius runs from 0 to 25.
        assertEquals(25, seekBar.getMax());
        // Both coordinates derive from the width; for a width of 80, (size*3/8, size/2) is (30,
        // 40), 10 pixels left of the red/blue border at 40.
        int size = activity.originalBitmap.getWidth();
        seekBar.setProgress(1);
        // Radius 1 does not reach the border from that point, so the pixel stays pure red.
        assertEquals(Color.RED, shown(activity).getPixel(size * 3 / 8, size / 2));
        seekBar.setProgress(25);
        int mixed = shown(activity).getPixel(size * 3 / 8, size / 2);
        // At radius 25 blue bleeds in: red stays above 100 while blue rises above 50.
        assertTrue(Color.red(mixed) > 100 && Color.blue(mixed) > 50);
        seekBar.setProgress(0);
        // Progress 0 shows the original bitmap unchanged, so the last red column, size/2 - 1, is
        // pure red again.
        assertTrue(shown(activity).sameAs(activity.originalBitmap));
        assertEquals(Color.RED, shown(activity).getPixel(size / 2 - 1, size / 2));

        Bitmap saved = save(activity, "blur_\\d+\\.jpg");
        // The saved picture is as wide as the screen, square per save(), and its edges 2 pixels in
        // still carry both halves' colours.
        assertEquals(activity.screenWidth, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(2, saved.getHeight() / 2));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() - 3, saved.getHeight() / 2));
    }

    @Test
    public void effectLaysMaskAndNoneClearsItThenSave() throws Exception {
        EffectImageActivity activity = start(EffectImageActivity.class);
        ImageView photo = activity.findViewById(R.id.photoImage);
        // Waits until the displayed bitmap exists and shows red at (20, 40), inside the left half,
        // so the photo is loaded.
        TestSupport.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(20, 40) == Color.RED);
        RecyclerView effects = activity.findViewById(R.id.effectRecycle);
        // Six effects; tapping position 1 lays a mask and position 0 clears it.
        assertEquals(6, effects.getAdapter().getItemCount());
        tapEffect(activity, effects, 1);
        int mask = activity.maskBitmap.getPixel(10, 10);
        // The mask pixel is partly transparent and equals pixel (1, 1) of the effect_1 drawable.
        assertTrue(Color.alpha(mask) > 0 && Color.alpha(mask) < 255);
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_1).getPixel(1, 1), mask);

        Bitmap saved = save(activity, "effect_\\d+\\.jpg");
        int blend = saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2);
        // A quarter-width point lies in the red half; with the mask applied it is no longer pure
        // red but still redder than blue.
        assertNotEquals(Color.RED, blend);
        assertTrue(Color.red(blend) > Color.blue(blend));

        tapEffect(activity, effects, 0);
        // Position 0 leaves a fully transparent mask, and the overlay's bitmap is transparent too.
        assertEquals(0, Color.alpha(activity.maskBitmap.getPixel(10, 10)));
        assertEquals(0, Color.alpha(((BitmapDrawable) activity.overlayImage.getDrawable()).getBitmap().getPixel(10, 10)));
    }

    @Test
    public void backAsksBeforeQuittingAndYesReturnsOk() throws Exception {
        // Each screen gets the same checks: one fresh activity per loop pass.
        for (Class<? extends Activity> screen : new Class[]{BlurActivity.class, EffectImageActivity.class}) {
            Activity activity = start(screen);
            activity.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Do you want to quit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The negative button closes the dialog and keeps the screen open.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idling lets the dismiss and any finish posted by the button run before asserting.
            ShadowLooper.idleMainLooper();
            assertTrue(!activity.isFinishing() && !dialog.isShowing());
            activity.onBackPressed();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // Yes finishes the screen and reports RESULT_OK to its caller.
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        }
    }

    /** Opens the screen with a photo red on its left half and blue on its right, as the crop hands it on. */
    private static <T extends Activity> T start(Class<T> screen) throws IOException {
        // Written at the external storage root under a fixed name; each call overwrites it.
        File file = new File(Environment.getExternalStorageDirectory(), "cropped.png");
        Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // With stride 40, setPixels writes a 40x80 block at (0, 0), turning the left half red over
        // the blue fill.
        photo.setPixels(filled(40 * 80, Color.RED), 0, 40, 0, 0, 40, 80);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Decodes once on the main thread before the screen decodes on a worker, as
        // TestSupport.writePhoto does.
        BitmapFactory.decodeFile(file.getPath());
        Intent intent = new Intent().putExtra("IMAGE", file.getPath());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs work the screen posted during setup.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static int[] filled(int n, int color) {
        int[] pixels = new int[n];
        Arrays.fill(pixels, color);
        return pixels;
    }

    /**
     * Assumes blurImage holds a BitmapDrawable; otherwise the cast throws.
     */
    private static Bitmap shown(BlurActivity activity) {
        return ((BitmapDrawable) activity.blurImage.getDrawable()).getBitmap();
    }

    private static void tapEffect(EffectImageActivity activity, RecyclerView effects, int position) throws Exception {
        // The wait compares object identity, so it needs the tap to produce a different mask
        // bitmap from the one kept here.
        Bitmap before = activity.maskBitmap;
        effects.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgCategory).performClick();
        TestSupport.waitFor(() -> activity.maskBitmap != null && activity.maskBitmap != before);
    }

    /** Taps save; returns the written picture after checking that SavedImageActivity opened with its path. */
    private static Bitmap save(Activity activity, String namePattern) throws Exception {
        // Calls the handler with a fake item carrying action_save instead of tapping the menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        ShadowActivity shadow = shadowOf(activity);
        // Peeks so the intent stays queued for the get call below.
        TestSupport.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        assertEquals(SavedImageActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(2045, next.requestCode);
        File file = new File(next.intent.getStringExtra("IMAGE"));
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/" + activity.getString(R.string.app_name));
        assertEquals(folder, file.getParentFile());
        assertTrue(file.getName(), file.getName().matches(namePattern));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // Every saved picture must be square.
        assertEquals(saved.getWidth(), saved.getHeight());
        return saved;
    }
}

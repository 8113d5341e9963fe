/*
 * Tests the screen that lists saved collage images from a folder on external storage. It covers
 * the grid and its empty message, deleting from a tile's icon after a confirmation, and the action
 * sheet a tile opens to share, view, edit or remove the file.
 */
package com.obdatro.photocollage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySavedCollagesActivityTest {

    /**
     * Writes a 20 by 20 JPEG under Pictures/Photo Collage, creating the folders first; the screen
     * lists files from there.
     */
    private static File saved(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/Photo Collage/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Tiles are counted from the grid's adapter rather than from laid-out child views.
     */
    private static int tiles(MySavedCollagesActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount();
    }

    private static int emptyMessage(MySavedCollagesActivity activity) {
        return activity.findViewById(R.id.txtEmptyMsg).getVisibility();
    }

    /** Answers Yes on the confirmation dialog shown last. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click queued on the main thread, so the file and grid are up to
        // date before the caller checks them.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the tile at pos and then the option of the action sheet it opens. */
    private static void sheetOption(MySavedCollagesActivity activity, int pos, int option) {
        TestSupport.item(activity, R.id.my_recycler_view, pos).findViewById(R.id.imageGrid).performClick();
        ShadowLooper.idleMainLooper();
        // The tile tap must have shown the sheet before an option in its view can be clicked.
        assertTrue(activity.actionSheet.getDialog().isShowing());
        activity.actionSheet.getView().findViewById(option).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void gridOfSavedCollagesDeletesFromTheTileIcon() throws Exception {
        MySavedCollagesActivity empty = Robolectric.buildActivity(MySavedCollagesActivity.class).setup().get();
        assertEquals(0, tiles(empty));
        assertEquals(View.VISIBLE, emptyMessage(empty));

        File one = saved("one.jpg");
        saved("two.jpg");
        // A new activity is built so that the two files written above are listed.
        MySavedCollagesActivity activity = Robolectric.buildActivity(MySavedCollagesActivity.class).setup().get();
        assertEquals(2, tiles(activity));
        assertEquals(View.GONE, emptyMessage(activity));

        // The tile order is not assumed; the position comes from the activity's own path list.
        int pos = activity.imagePaths.indexOf(one.getAbsolutePath());
        TestSupport.item(activity, R.id.my_recycler_view, pos).findViewById(R.id.imgCancel).performClick();
        // The icon only asks first: the file stays until Yes is pressed.
        assertTrue(one.exists());
        confirm();
        assertFalse(one.exists());
        assertEquals(1, tiles(activity));
        // The remaining file has moved to position 0.
        TestSupport.item(activity, R.id.my_recycler_view, 0).findViewById(R.id.imgCancel).performClick();
        confirm();
        assertEquals(0, tiles(activity));
        assertEquals(View.VISIBLE, emptyMessage(activity));
    }

    @Test
    public void actionSheetViewsSharesEditsAndDeletes() throws Exception {
        File file = saved("one.jpg");
        MySavedCollagesActivity activity = Robolectric.buildActivity(MySavedCollagesActivity.class).setup().get();

        sheetOption(activity, 0, R.id.layoutShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared stream is a content URI from the app's file provider. Reading it back at the
        // file's length shows it points at the saved file.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.obdatro.photocollage.provider", stream.getAuthority());
        assertEquals(file.length(), activity.getContentResolver().openInputStream(stream).readAllBytes().length);

        // This option and the view option are clicked on the sheet the activity still holds,
        // without tapping the tile again.
        activity.actionSheet.getView().findViewById(R.id.layoutShareWhatsapp).performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // Unlike the chooser, this intent carries the plain file path, and its string form equals
        // the absolute path.
        assertEquals(file.getAbsolutePath(), whatsapp.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        activity.actionSheet.getView().findViewById(R.id.layoutView).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file.getAbsolutePath(), view.getData().getPath());
        assertEquals("image/*", view.getType());

        // Pixel opens the effect screen and blur opens the blur screen, each with the file path in
        // the IMAGE extra; the sheet is opened again for each.
        Class<?>[] screens = {EffectImageActivity.class, BlurActivity.class};
        int[] options = {R.id.layoutPixel, R.id.layoutBlur};
        for (int i = 0; i < 2; i++) {
            sheetOption(activity, 0, options[i]);
            Intent edit = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), edit.getComponent().getClassName());
            assertEquals(file.getAbsolutePath(), edit.getStringExtra("IMAGE"));
        }

        sheetOption(activity, 0, R.id.layoutRemove);
        assertTrue(file.exists());
        // Removing from the sheet also waits for Yes, then empties the grid and shows the message
        // again.
        confirm();
        assertFalse(file.exists());
        assertEquals(0, tiles(activity));
        assertEquals(View.VISIBLE, emptyMessage(activity));
    }
}

/*
 * Tests SingleImageActivity, whose "FROM" extra picks the screen after the crop: "BLUR" leads to
 * BlurActivity, "PIXEL" to EffectImageActivity. A pick from a gallery folder or from the camera
 * starts uCrop's UCropActivity for result. cropAndOpen runs that crop screen in Robolectric, hands
 * its result back, and then checks for the target screen. That screen must start with request code
 * 2045 and the cropped file's URI in "IMAGE". The folder test expects a square as wide as the
 * screen, and the camera test expects a 100x160 capture back as 100x100.
 */
package com.obdatro.photocollage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.obdatro.photocollage.bean.GalleryImageBean;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingleImageActivityTest {

    /**
     * setup runs create, start and resume, so the gallery and listeners are ready.
     */
    private static SingleImageActivity open(String from) {
        return Robolectric.buildActivity(SingleImageActivity.class,
                new Intent().putExtra("FROM", from)).setup().get();
    }

    /** Runs the crop screen the activity started, hands its result back, and returns the cropped picture. */
    private static Bitmap cropAndOpen(Activity activity, Class<?> screen) {
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The crop screen is built from the very intent it was started with; it sets RESULT_OK
        // during setup, as asserted next.
        UCropActivity cropActivity = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
        // Returns the crop's result intent to the activity as the answer to its crop request.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropActivity).getResultIntent());
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(2045, next.requestCode);
        // "IMAGE" holds a URI string, so its path is taken before decoding.
        return BitmapFactory.decodeFile(Uri.parse(next.intent.getStringExtra("IMAGE")).getPath());
    }

    @Test
    public void photoFromAFolderIsCroppedToAScreenWideSquareAndBlurred() throws Exception {
        TestSupport.photoStore();
        // Only b (blue, 800x1000) in Zoo is picked below; a exists so that Zoo lands at folder
        // position 2, after Recent and Beach.
        TestSupport.addPhoto("Beach", "a.jpg", Color.RED, 600, 400, 2000);
        TestSupport.addPhoto("Zoo", "b.jpg", Color.BLUE, 800, 1000, 1000);
        SingleImageActivity activity = open("BLUR");
        TestSupport.pickFolder(activity, 2);
        TestSupport.item(activity, R.id.galleyRecycle, 0).findViewById(R.id.itemImageLayout).performClick();

        Bitmap cropped = cropAndOpen(activity, BlurActivity.class);
        int screen = activity.getResources().getDisplayMetrics().widthPixels;
        // Keeps the screen narrower than b's 800-pixel width, so the size checks below depend on
        // the screen, not the photo.
        assertTrue(screen < 800);
        assertEquals(screen, cropped.getWidth());
        assertEquals(screen, cropped.getHeight());
        int pixel = cropped.getPixel(screen / 2, screen / 2);
        // The centre of the crop shows b's blue.
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);

        // A photo with a pick count shows the count on its row.
        GalleryImageBean picked = new GalleryImageBean();
        // A bean with only a name and a pick count of 2 replaces the adapter's list.
        picked.setName("b.jpg");
        picked.setCounter(2);
        activity.galleryAdapter.setImages(Collections.singletonList(picked));
        TextView count = TestSupport.item(activity, R.id.galleyRecycle, 0).findViewById(R.id.textCounter);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void cameraPhotoIsCroppedAndOpensTheEffectScreen() throws Exception {
        TestSupport.photoStore();
        SingleImageActivity activity = open("PIXEL");
        activity.findViewById(R.id.fab).performClick();
        // The fab first asks for CAMERA before any capture starts.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        TestSupport.answerPermissions(activity, true);

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture intent names the output file; the test writes a 100x160 JPEG there as a
        // camera would.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(100, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The result carries no data intent, so the picture can come only from the EXTRA_OUTPUT
        // file.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        Bitmap cropped = cropAndOpen(activity, EffectImageActivity.class);
        // The 100x160 capture becomes a 100x100 square, the size of its narrower side.
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
    }
}

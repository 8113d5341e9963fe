package com.obdatro.photocollage;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the photo store, photos on disk, the permission prompt, waiting for work. */
final class TestSupport {
    private TestSupport() {
    }

    /** Registers the photo store stand-in, as the device would have it. */
    static void photoStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Writes a one-colour JPEG of w x h under DCIM/bucket. */
    static File writePhoto(String bucket, String name, int color, int w, int h) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + bucket + "/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Robolectric's native graphics must first decode on the main thread, or a first decode
        // on a worker thread can abort the JVM ("JniConstants: Class not found").
        BitmapFactory.decodeFile(file.getPath());
        return file;
    }

    /** Writes a photo and adds it to the photo store, taken at the given time. */
    static File addPhoto(String bucket, String name, int color, int w, int h, long taken) throws IOException {
        File file = writePhoto(bucket, name, color, w, h);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.WIDTH, w);
        values.put(MediaStore.Images.Media.HEIGHT, h);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Answers the activity's last permission prompt: every permission granted, or every one refused. */
    static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs the main looper until the condition holds (work on background threads posts back to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts and shows the activity the intent names, as the system would. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Starts the manifest's launcher activity. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The laid-out item view at pos of the list with that id (the list is measured to give it children). */
    static View item(Activity activity, int listId, int pos) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** On a gallery screen, opens the folder list from the header and picks the folder at pos. */
    static void pickFolder(Activity activity, int pos) {
        activity.findViewById(R.id.txtHeader).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.folderRecycle).getVisibility());
        item(activity, R.id.folderRecycle, pos).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.folderRecycle).getVisibility());
    }

    /** Where the view sits in its parent. */
    static Rect rect(View v) {
        return new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }
}

// Stand-in for the EasyImage picker, camera only: openCamera asks a camera app for a picture
// (ACTION_IMAGE_CAPTURE) written to a new file, and handleActivityResult hands that file to the
// callback when the capture comes back OK. Results with other request codes are ignored.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class EasyImage {
    private static final int REQUEST_TAKE_PHOTO = 7458;

    private final Context context;
    private File cameraFile;

    private EasyImage(Context context) {
        this.context = context;
    }

    public void openCamera(Activity activity) {
        cameraFile = new File(context.getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                     DefaultCallback callback) {
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            callback.onMediaFilesPicked(new MediaFile[]{new MediaFile(cameraFile)}, MediaSource.CAMERA);
        }
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public EasyImage build() {
            return new EasyImage(context);
        }
    }
}

/*
 * Renders the collage layout to an image file under the public Pictures folder, in a subfolder
 * named after the app's name string. saveCollage builds the folder and a time-stamped .jpg name.
 * saveBitmapToFile then captures the layout view as a bitmap, writes it through BitmapUtils,
 * recycles the bitmap and resets the layout's cells before returning the written path.
 */
package com.obdatro.photocollage.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.obdatro.photocollage.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CollageExporter {
    private Context context;
    /**
     * The pattern gives a name of year, month and day, an underscore, then hour, minute and
     * second, so two saves within the same second get the same file name.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    public CollageExporter(Context ctx){
        this.context = ctx;
    }

    /**
     * A null filePath sends the bitmap to a temporary file instead of a chosen path. An
     * IOException is rethrown unchecked, before the bitmap is recycled and before the cells are
     * reset.
     */
    private String saveBitmapToFile(Collage collage, CollageLayout layout, String filePath) {
        Bitmap bmpCollage = BitmapUtils.captureView(layout);
        String retFilePath = "";
        try {
            retFilePath = filePath != null ?
                    BitmapUtils.saveBitmapToPath(bmpCollage, filePath) :
                    BitmapUtils.saveBitmapToTempFile(bmpCollage);

            bmpCollage.recycle();
            // The reset runs only after the capture, so the saved image shows the cells as they
            // were before the reset.
            layout.resetCells();
            return retFilePath;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns whatever path BitmapUtils reports for the written file.
     */
    public String saveCollage(Collage collage, CollageLayout layout) {
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/" + Environment.DIRECTORY_PICTURES;

        savePath  = savePath + "/" + this.context.getString(R.string.app_name);
        File dir = new File(savePath + "/");
        // mkdirs also creates any missing parent folders on the path.
        if(!dir.exists()){
           dir.mkdirs();
        }
        String fileName = savePath + "/" +  dateFormat.format(new Date()) + ".jpg";
        String retPath = "";
        int sdkVersion = Build.VERSION.SDK_INT;
        retPath = saveBitmapToFile(collage, layout, fileName);
        return retPath;
    }

}

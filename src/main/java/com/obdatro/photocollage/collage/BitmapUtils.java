package com.obdatro.photocollage.collage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for the collage cells and the collage export.
 */
public class BitmapUtils {

    /**
     * A decoded bitmap and the inSampleSize it was decoded with.
     */
    public static class DecodeResult {
        private Bitmap bitmap;
        private final int sampleSize;

        public DecodeResult(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public int getSampleSize() {
            return sampleSize;
        }
    }

    /**
     * Decodes the file at the largest power-of-two sample size that keeps both sides at least
     * reqWidth x reqHeight.
     */
    public static DecodeResult decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= Math.max(reqWidth, 1)
                && options.outHeight / (sampleSize * 2) >= Math.max(reqHeight, 1)) {
            sampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return new DecodeResult(BitmapFactory.decodeFile(path, options), sampleSize);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Draws the bitmap into a new one through a ColorMatrix: red, green and blue are multiplied by
     * colorScale and shifted by colorOffset, alpha by alphaScale and alphaOffset. 1, 0, 1, 0 keeps
     * every pixel.
     */
    public static Bitmap applyColorAdjustment(Bitmap bitmap, float colorScale, float colorOffset, float alphaScale, float alphaOffset) {
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                colorScale, 0, 0, 0, colorOffset,
                0, colorScale, 0, 0, colorOffset,
                0, 0, colorScale, 0, colorOffset,
                0, 0, 0, alphaScale, alphaOffset});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /**
     * Draws the laid-out view, background included, into a bitmap of its size.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static String saveBitmapToPath(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
        return path;
    }

    public static String saveBitmapToTempFile(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("collage_", ".jpg");
        return saveBitmapToPath(bitmap, file.getAbsolutePath());
    }
}

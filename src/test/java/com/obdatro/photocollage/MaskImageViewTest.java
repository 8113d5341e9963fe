/*
 * Draws a red image view onto a bitmap before and after giving it a mask whose right half is
 * clear, and checks a pixel on each side.
 */
package com.obdatro.photocollage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.obdatro.photocollage.views.MaskImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Job 14: once a mask is set, the view draws its image only where the mask is opaque. */
@RunWith(RobolectricTestRunner.class)
public class MaskImageViewTest {

    @Test
    public void drawsImageOnlyWhereMaskIsOpaque() {
        // The src attribute gives the ImageView a drawable when it is built; the red bitmap
        // replaces it below.
        MaskImageView view = new MaskImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.src, "@drawable/photo").build());
        Bitmap image = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        view.setImageBitmap(image);
        view.layout(0, 0, 20, 20);
        assertEquals(Color.RED, drawn(view).getPixel(15, 10));

        Bitmap mask = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.BLACK);
        // Zeros written at x 10 to 19 across all 20 rows make the right half of the mask fully
        // transparent, while the left half stays opaque black.
        mask.setPixels(new int[10 * 20], 0, 10, 10, 0, 10, 20);
        view.setImageMask(mask);
        Bitmap drawn = drawn(view);
        assertEquals(Color.RED, drawn.getPixel(5, 10));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(15, 10));
    }

    /**
     * A fresh 20 by 20 bitmap on each call keeps one draw from showing through in the next.
     */
    private static Bitmap drawn(MaskImageView view) {
        Bitmap canvasBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(canvasBitmap));
        return canvasBitmap;
    }
}

/*
 * Checks that a CollageItem survives a Parcel round trip, that SpecialCollageItem can read the
 * same bytes, and how computeScaledMatrix rescales a stored base matrix for a new size.
 */
package com.obdatro.photocollage;

import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Parcel;

import com.obdatro.photocollage.collage.CollageItem;
import com.obdatro.photocollage.collage.SpecialCollageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CollageItemTest {

    @Test
    public void parcelKeepsTypeKeyAndLabel() {
        CollageItem item = new CollageItem();
        item.setType(2);
        item.setKey("/photos/a.jpg");
        item.setLabel("label");
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);

        // Rewinds before reading; the same parcel is read a second time further down.
        parcel.setDataPosition(0);
        CollageItem copy = CollageItem.CREATOR.createFromParcel(parcel);
        assertEquals(item, copy);
        Parcel again = Parcel.obtain();
        copy.writeToParcel(again, 0);
        // Writing the copy again gives identical bytes, so every field that was written is read
        // back.
        assertArrayEquals(parcel.marshall(), again.marshall());

        // The SpecialCollageItem creator reads bytes a plain CollageItem wrote, so the two share
        // one parcel layout.
        parcel.setDataPosition(0);
        SpecialCollageItem special = SpecialCollageItem.CREATOR.createFromParcel(parcel);
        assertEquals(SpecialCollageItem.class, special.getClass());
        assertEquals("/photos/a.jpg", special.getKey());
    }

    @Test
    public void scaledMatrixRescalesScaleAndTranslationOnly() {
        // Laid out in a 400x300 cell for an 800x600 photo; redrawn at 600x450 from a half-size decode.
        Matrix base = new Matrix();
        base.setValues(new float[]{0.5f, 0.1f, 10, 0.2f, 0.5f, 20, 0, 0, 1});
        CollageItem item = new CollageItem();
        item.setLayoutInfo(base, new Point(400, 300), new Point(800, 600), new Point());
        item.setBaseMatrix(base);

        float[] values = new float[9];
        item.computeScaledMatrix(600, 450, 400, 300).getValues(values);
        // The diagonal scale entries triple (0.5 to 1.5), the translations grow by 1.5 (10 to 15,
        // 20 to 30), and the skew entries 0.1 and 0.2 stay as they were.
        assertArrayEquals(new float[]{1.5f, 0.1f, 15, 0.2f, 1.5f, 30, 0, 0, 1}, values, 1e-5f);
        base.getValues(values);
        // The base matrix passed in is left unchanged.
        assertEquals(0.5f, values[0], 0);
    }
}

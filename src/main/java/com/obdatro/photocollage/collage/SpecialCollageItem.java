package com.obdatro.photocollage.collage;

import android.os.Parcel;

/**
 * A CollageItem kind that CollageLayout tells apart in reorder mode; rebuilt from a Parcel by
 * ParcelCreator.
 */
public class SpecialCollageItem extends CollageItem {

    public static final Creator<SpecialCollageItem> CREATOR = new ParcelCreator();

    protected SpecialCollageItem(Parcel source) {
        super(source);
    }
}

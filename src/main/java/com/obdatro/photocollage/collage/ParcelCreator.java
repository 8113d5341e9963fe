/*
 * Parcelable creator that rebuilds SpecialCollageItem objects through their Parcel constructor and
 * allocates typed arrays for unmarshalling.
 */
package com.obdatro.photocollage.collage;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator<SpecialCollageItem> {
    @Override
    public SpecialCollageItem createFromParcel(Parcel source) {
        return new SpecialCollageItem(source);
    }

    @Override
    public SpecialCollageItem[] newArray(int size) {
        return new SpecialCollageItem[size];
    }
}

/*
 * Rebuilds CollageItem objects from a Parcel through its protected constructor and allocates
 * CollageItem arrays.
 */
package com.obdatro.photocollage.collage;

import android.os.Parcel;
import android.os.Parcelable;

final class CollageItemCreator implements Parcelable.Creator<CollageItem> {

    @Override
    public CollageItem createFromParcel(Parcel source) {
        return new CollageItem(source);
    }

    @Override
    public CollageItem[] newArray(int size) {
        return new CollageItem[size];
    }
}

/*
 * Rebuilds SecondCategoriesInfo objects from a Parcel for SecondCategoriesInfo.CREATOR, which
 * SearchCategory uses to read its nested list; the raw Creator methods forward to the typed
 * helpers.
 */
package com.b5m.korea.fragments.category;

import android.os.Parcel;
import android.os.Parcelable;

final class SecondCategoriesInfoCreator implements Parcelable.Creator{

    public SecondCategoriesInfo newItem(Parcel source) {
        return new SecondCategoriesInfo(source);
    }

    public SecondCategoriesInfo[] newItemArray(int size) {
        return new SecondCategoriesInfo[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return newItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }
}

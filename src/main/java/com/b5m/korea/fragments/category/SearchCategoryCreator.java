/*
 * Rebuilds SearchCategory objects from a Parcel for SearchCategory.CREATOR; the raw Creator
 * methods delegate to the typed newItem and newItemArray helpers.
 */
package com.b5m.korea.fragments.category;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchCategoryCreator implements Parcelable.Creator{

    public SearchCategory newItem(Parcel source) {
        return new SearchCategory(source);
    }

    public SearchCategory[] newItemArray(int size) {
        return new SearchCategory[size];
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

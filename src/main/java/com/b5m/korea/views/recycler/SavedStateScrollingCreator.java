/*
 * A Creator that rebuilds SavedStateScrolling objects from a Parcel, as Parcelable requires.
 */
package com.b5m.korea.views.recycler;

import android.os.Parcel;
import android.os.Parcelable;

class SavedStateScrollingCreator implements Parcelable.Creator<SavedStateScrolling> {

    @Override
    public SavedStateScrolling createFromParcel(Parcel in) {
        // All reading is done by the SavedStateScrolling(Parcel) constructor.
        return new SavedStateScrolling(in);
    }

    @Override
    public SavedStateScrolling[] newArray(int size) {
        return new SavedStateScrolling[size];
    }
}

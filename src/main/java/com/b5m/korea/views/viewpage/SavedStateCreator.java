/*
 * Supplies the callbacks a ParcelableCompat creator uses to rebuild ViewPagerCompat.SavedState
 * from a Parcel with the given class loader and to allocate typed arrays. The untyped overrides
 * simply forward to the typed helpers.
 */
package com.b5m.korea.views.viewpage;

import android.os.Parcel;

final class SavedStateCreator implements android.support.v4.os.ParcelableCompatCreatorCallbacks {

    public ViewPagerCompat.SavedState createSavedState(Parcel source, ClassLoader loader) {
        return new ViewPagerCompat.SavedState(source, loader);
    }

    public ViewPagerCompat.SavedState[] newSavedStateArray(int size) {
        return new ViewPagerCompat.SavedState[size];
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        return createSavedState(source,loader);
    }

    @Override
    public Object[] newArray(int size) {
        return newSavedStateArray(size);
    }
}

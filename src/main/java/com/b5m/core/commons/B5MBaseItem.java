/*
 * Root type for data items, shown here without fields. Subclasses that add fields must write them
 * in writeToParcel and read them back in the same order in their Parcel constructor.
 */
package com.b5m.core.commons;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Base of the data items: Parcelable for bundles and Serializable for the file cache. It holds no
 * state, so its Parcel constructor reads nothing and writeToParcel writes nothing.
 */
public class B5MBaseItem implements Parcelable, Serializable {

	public B5MBaseItem() {
	}

	protected B5MBaseItem(Parcel in) {
	}

	/**
	 * Loads the item's data; an item that comes from the network overrides it.
	 */
	public void getDataFromNet() {
	}

	@Override
	public int describeContents() {
		// 0 marks the parcel as holding no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}

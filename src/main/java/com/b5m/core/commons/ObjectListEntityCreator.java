/*
 * Parcelable creator that rebuilds UrlResolver.ObjectListEntity objects through the entity's
 * Parcel constructor.
 */
package com.b5m.core.commons;

import android.os.Parcel;
import android.os.Parcelable;

final class ObjectListEntityCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		return readFromParcel(in);
	}

	public UrlResolver.ObjectListEntity readFromParcel(Parcel parcel) {
		return new UrlResolver.ObjectListEntity(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newEntityArray(size);
	}

	public UrlResolver.ObjectListEntity[] newEntityArray(int size) {
		// Allocates a real entity array, so casting newArray's result to
		// UrlResolver.ObjectListEntity[] succeeds.
		return new UrlResolver.ObjectListEntity[size];
	}

}

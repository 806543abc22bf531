/*
 * Parcelable creator that rebuilds UrlResolver.UrlHandlerListEntity objects through that entity's
 * Parcel constructor.
 */
package com.b5m.core.commons;

import android.os.Parcel;
import android.os.Parcelable;

final class UrlHandlerListEntityCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		return readFromParcel(in);
	}

	public UrlResolver.UrlHandlerListEntity readFromParcel(Parcel parcel) {
		return new UrlResolver.UrlHandlerListEntity(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newEntityArray(size);
	}

	public UrlResolver.UrlHandlerListEntity[] newEntityArray(int size) {
		// The array's runtime type is UrlResolver.UrlHandlerListEntity[], so callers may cast
		// newArray's result to it.
		return new UrlResolver.UrlHandlerListEntity[size];
	}
	
}

/*
 * Parcelable creator that restores UrlResolver instances from a Parcel; createFromParcel and
 * newArray delegate to the typed helpers below.
 */
package com.b5m.core.commons;

import android.os.Parcel;
import android.os.Parcelable;

final class UrlResolverCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		return readFromParcel(in);
	}

	public UrlResolver readFromParcel(Parcel parcel) {
		return new UrlResolver(parcel);
	}


	@Override
	public Object[] newArray(int size) {
		return newResolverArray(size);
	}
	
	public UrlResolver[] newResolverArray(int size) {
		return new UrlResolver[size];
	}

}

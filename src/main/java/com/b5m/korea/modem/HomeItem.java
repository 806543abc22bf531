/*
 * Groups a home page's search object, banner list, floor list and a css string, and carries them
 * across Android Parcels. The Parcel constructor reads search, banner, floor and css in the same
 * order writeToParcel writes them.
 */
package com.b5m.korea.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;

import java.util.ArrayList;
import java.util.List;

public class HomeItem extends B5MBaseItem {
	public Search search;
	public List<BannerItem> banner;
	public List<FloorItem> floor;
	public String css;

	public HomeItem() {
	}

	HomeItem(Parcel in) {
		// Uses Search's class loader to resolve the class name that writeParcelable stored ahead
		// of the object.
		search = in.readParcelable(Search.class.getClassLoader());
		// readTypedList fills an existing list, so it must not be null
		banner = new ArrayList<>();
		floor = new ArrayList<>();
		in.readTypedList(banner, BannerItem.CREATOR);
		in.readTypedList(floor, FloorItem.CREATOR);
		css = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the class name along with the object, which readParcelable needs on the reading
		// side.
		dest.writeParcelable(search, 0);
		dest.writeTypedList(banner);
		dest.writeTypedList(floor);
		dest.writeString(css);
	}

	public static final Parcelable.Creator<HomeItem> CREATOR = new Parcelable.Creator<HomeItem>() {
		@Override
		public HomeItem createFromParcel(Parcel in) {
			return new HomeItem(in);
		}

		@Override
		public HomeItem[] newArray(int size) {
			return new HomeItem[size];
		}
	};
	
}

/*
 * A Parcelable record of a folder's id and title. It is written after the superclass's parcel data
 * and rebuilt through CREATOR.
 */
package com.b5m.korea.providers;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;

public class FolderItem extends B5MBaseItem {
	private long mId;
	private String mTitle;
	
	public FolderItem(long id, String title){
		this.mId = id;
		this.mTitle = title;
	}
	
	public static final Parcelable.Creator<FolderItem> CREATOR = new FolderItemCreator();
	

	public long getId() {
		return mId;
	}



	public String getTitle() {
		return mTitle;
	}



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Written long then string, the same order the Parcel constructor reads them back.
		dest.writeLong(mId);
		dest.writeString(mTitle);
	}
	
    protected FolderItem(Parcel in) {
		this.mId=in.readLong();
		this.mTitle = in.readString();
	}

}

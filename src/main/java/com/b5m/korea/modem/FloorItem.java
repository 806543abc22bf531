/*
 * Carries one floor, with its title, page count, sort value, id and a list of DataItem, across
 * Android Parcels. The Parcel constructor reads fields in the same order writeToParcel writes
 * them, because Parcel reads are positional and any mismatch would shift every later value.
 */
package com.b5m.korea.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;

import java.util.ArrayList;
import java.util.List;

public class FloorItem extends B5MBaseItem {
    public String title;
    public int totalPages;
    public int sort;
    public String id;
    /**
     * Initialised here so the list readTypedList fills in the Parcel constructor is never null.
     */
    public List<DataItem> data=new ArrayList<>();

    public FloorItem() {
    }

    FloorItem(Parcel in) {
        this();
        title=in.readString();
        totalPages=in.readInt();
        sort=in.readInt();
        id=in.readString();
        // Reads back the count and elements that writeTypedList wrote last, each one rebuilt by
        // DataItem.CREATOR.
        in.readTypedList(data,DataItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(totalPages);
        dest.writeInt(sort);
        dest.writeString(id);
        dest.writeTypedList(data);
    }

    public static final Parcelable.Creator<FloorItem> CREATOR = new Parcelable.Creator<FloorItem>() {

        @Override
        public FloorItem createFromParcel(Parcel source) {
            return new FloorItem(source);
        }

        @Override
        public FloorItem[] newArray(int size) {
            return new FloorItem[size];
        }
    };

}

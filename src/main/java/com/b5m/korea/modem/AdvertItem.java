/*
 * Advert record that can be passed as Parcelable or Serializable. writeToParcel writes the base
 * item's data and then nine strings, and CREATOR rebuilds an item from a Parcel through the
 * protected constructor.
 */
package com.b5m.korea.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;

import java.io.Serializable;

public class AdvertItem extends B5MBaseItem implements Serializable {
    public String id;
    public String app_channel;
    public String app_type;
    public String app_version;
    public String show_type;
    public String pic;
    public String link;
    public String status;
    public String updatetime;


    @Override
    public String toString() {
        // updatetime is not part of this string, although it is parcelled.
        return "AdvertItem{" +
                "id='" + id + '\'' +
                ", app_channel='" + app_channel + '\'' +
                ", app_type='" + app_type + '\'' +
                ", app_version='" + app_version + '\'' +
                ", show_type='" + show_type + '\'' +
                ", pic='" + pic + '\'' +
                ", link='" + link + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public AdvertItem() {
        super();
    }

    /**
     * Reads the nine strings in the order writeToParcel writes them, so a field that is added or
     * moved must change at the same position in both places.
     */
    protected AdvertItem(Parcel in) {
        id = in.readString();
        app_channel = in.readString();
        app_type = in.readString();
        app_version = in.readString();
        show_type = in.readString();
        pic = in.readString();
        link = in.readString();
        status = in.readString();
        updatetime = in.readString();
    }

    /**
     * Android finds this public static CREATOR field to rebuild AdvertItem objects and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<AdvertItem> CREATOR = new Parcelable.Creator<AdvertItem>() {
        @Override
        public AdvertItem createFromParcel(Parcel in) {
            return new AdvertItem(in);
        }

        @Override
        public AdvertItem[] newArray(int size) {
            return new AdvertItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base item's data is written ahead of this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(app_channel);
        dest.writeString(app_type);
        dest.writeString(app_version);
        dest.writeString(show_type);
        dest.writeString(pic);
        dest.writeString(link);
        dest.writeString(status);
        dest.writeString(updatetime);
    }
}

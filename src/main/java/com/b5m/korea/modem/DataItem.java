/*
 * Link item holding image, title and URL strings, plus their "_all" variants, parcelled field by
 * field through CREATOR. html is not among the parcelled fields.
 */
package com.b5m.korea.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;

public class DataItem extends B5MBaseItem {

    public String img;
    public String title;
    public String url;
    public String title_all;
    public String url_all;
    /**
     * html is never written or read by the Parcel methods, so it is null in any copy rebuilt from
     * a Parcel.
     */
    public String html;

    public DataItem() {
        super();
    }

    /**
     * Reads five strings in the order writeToParcel writes them.
     */
    DataItem(Parcel in) {
        img = in.readString();
        title = in.readString();
        url = in.readString();
        title_all = in.readString();
        url_all = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(title_all);
        dest.writeString(url_all);
    }

    /**
     * Rebuilds items through the package-private Parcel constructor.
     */
    public static final Parcelable.Creator<DataItem> CREATOR = new Parcelable.Creator<DataItem>() {
        @Override
        public DataItem createFromParcel(Parcel in) {
            return new DataItem(in);
        }

        @Override
        public DataItem[] newArray(int size) {
            return new DataItem[size];
        }
    };
}

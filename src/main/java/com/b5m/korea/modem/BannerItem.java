/*
 * Banner record that is Parcelable and, for equality, is identified only by id and name. Eight
 * string fields are written to a Parcel, and CREATOR reads them back in the same order.
 */
package com.b5m.korea.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;

public class BannerItem extends B5MBaseItem {

    public String id;
    public String category_id;
    public String name;
    public String image_url;
    public String link;
    public String sequence;
    public String status;
    public String create_time;

    public BannerItem() {
        super();
    }

    /**
     * Reads the eight strings in writeToParcel's order, so any change on one side needs the same
     * change on the other.
     */
    BannerItem(Parcel in) {
        id = in.readString();
        category_id = in.readString();
        name = in.readString();
        image_url = in.readString();
        link = in.readString();
        sequence = in.readString();
        status = in.readString();
        create_time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(category_id);
        dest.writeString(name);
        dest.writeString(image_url);
        dest.writeString(link);
        dest.writeString(sequence);
        dest.writeString(status);
        dest.writeString(create_time);
    }

    public static final Parcelable.Creator<BannerItem> CREATOR = new Parcelable.Creator<BannerItem>() {
        @Override
        public BannerItem createFromParcel(Parcel in) {
            return new BannerItem(in);
        }

        @Override
        public BannerItem[] newArray(int size) {
            return new BannerItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BannerItem that = (BannerItem) o;
        // Two banners are equal when their ids match and their names match, with null equal only
        // to null, and the other six fields are ignored; for example, id "1" and name "a" equals
        // another "1"/"a" whatever the links.
        return !(id != null ? !id.equals(that.id) : that.id != null) &&
                !(name != null ? !name.equals(that.name) : that.name != null);

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal banners share a hash: 31 * hash(id) +
        // hash(name), with null counting as 0; for example, a null id and a null name give 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

}

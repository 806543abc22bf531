/*
 * Describes one home tab, with normal and selected images, title, numeric id, url, script text and
 * tabId, and carries it across Android Parcels. Parcel reads and writes use the same field order:
 * normal_img, select_img, title, id, url, js, tabId. equals, hashCode and toString all leave out
 * id, so two tabs that differ only in id are equal, share a hash and print the same.
 */
package com.b5m.korea.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;

public class HomeTabItem extends B5MBaseItem implements Parcelable {
    public String normal_img;
    public String select_img;
    public String title;
    public int id;
    public String url;
    public String js;
    public String tabId;

    public HomeTabItem() {
    }

    /**
     * Unlike GoodsList, this reads no base-class data, matching writeToParcel, which writes none.
     */
    public HomeTabItem(Parcel in) {
        normal_img = in.readString();
        select_img = in.readString();
        title = in.readString();
        id = in.readInt();
        url = in.readString();
        js = in.readString();
        tabId = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(normal_img);
        dest.writeString(select_img);
        dest.writeString(title);
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(js);
        dest.writeString(tabId);
    }

    public static final Parcelable.Creator<com.b5m.korea.modem.HomeTabItem> CREATOR = new Parcelable.Creator<HomeTabItem>() {
        public com.b5m.korea.modem.HomeTabItem createFromParcel(Parcel source) {
            return new HomeTabItem(source);
        }

        public com.b5m.korea.modem.HomeTabItem[] newArray(int size) {
            return new com.b5m.korea.modem.HomeTabItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com.b5m.korea.modem.HomeTabItem that = (com.b5m.korea.modem.HomeTabItem) o;

        // Each comparison treats two nulls as equal and a null against a non-null value as
        // different.
        if (tabId != null ? !tabId.equals(that.tabId) : that.tabId != null) return false;
        if (normal_img != null ? !normal_img.equals(that.normal_img) : that.normal_img != null)
            return false;
        if (select_img != null ? !select_img.equals(that.select_img) : that.select_img != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        // The negated ternary is true only when both js values are null or equal strings.
        return !(js != null ? !js.equals(that.js) : that.js != null);

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals so equal tabs always get the same hash; each step
        // multiplies by 31 and adds the next field's hash, with null adding 0. Example: if only js
        // is "a" (hash 97), every earlier step stays 0 and the result is 97.
        int result = normal_img != null ? normal_img.hashCode() : 0;
        result = 31 * result + (select_img != null ? select_img.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (tabId != null ? tabId.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (js != null ? js.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints tabId without quotes, while the other fields are quoted, and leaves id out.
        return "HomeTabItem{" +
                "normal_img='" + normal_img + '\'' +
                ", select_img='" + select_img + '\'' +
                ", title='" + title + '\'' +
                ", tabId=" + tabId +
                ", url='" + url + '\'' +
                ", js='" + js + '\'' +
                '}';
    }
}

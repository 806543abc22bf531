/*
 * Pairs a key with a list of script strings and carries them across Android Parcels, where the
 * list travels as one serialized object. equals and hashCode look only at key, so two items with
 * the same key but different script lists are equal and hash alike.
 */
package com.b5m.korea.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;

import java.io.Serializable;
import java.util.ArrayList;

public class JSItem extends B5MBaseItem implements Serializable {
    public String key;
    public ArrayList<String> js;

    public JSItem() {
    }

    JSItem(Parcel in) {
        key=in.readString();
        // The cast is unchecked; it relies on writeToParcel having serialized an ArrayList, and a
        // null list comes back as null.
        js=(ArrayList<String>)in.readSerializable();
    }

    public static final Parcelable.Creator<JSItem> CREATOR = new Parcelable.Creator<JSItem>() {
        @Override
        public JSItem createFromParcel(Parcel source) {
            return new JSItem(source);
        }

        @Override
        public JSItem[] newArray(int size) {
            return new JSItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JSItem jsItem = (JSItem) o;

        // True when both keys are null or the keys are equal strings; js is not compared.
        return !(key != null ? !key.equals(jsItem.key) : jsItem.key != null);

    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        // Must stay after the key, matching the read order in the Parcel constructor.
        dest.writeSerializable(js);
    }
}

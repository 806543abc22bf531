/*
 * Carries the search entry as a Parcelable and Serializable object. The Parcel constructor reads
 * url and then img, after the base class's fields, in the same order writeToParcel writes them.
 */
package com.b5m.korea.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;

import java.io.Serializable;

/**
 * The search entry of the app config and the home page: the search page's url and the bar's image.
 */
public class Search extends B5MBaseItem implements Serializable {
    public String url;
    public String img;

    public Search() {
    }

    /**
     * Must mirror writeToParcel. Swapping the two reads would put the image in url and the url in
     * img.
     */
    protected Search(Parcel in) {
        super(in);
        url = in.readString();
        img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeString(img);
    }

    /**
     * Android uses this CREATOR field to rebuild a Search from a Parcel and to size arrays of
     * them.
     */
    public static final Parcelable.Creator<Search> CREATOR = new Parcelable.Creator<Search>() {
        @Override
        public Search createFromParcel(Parcel in) {
            return new Search(in);
        }

        @Override
        public Search[] newArray(int size) {
            return new Search[size];
        }
    };
}

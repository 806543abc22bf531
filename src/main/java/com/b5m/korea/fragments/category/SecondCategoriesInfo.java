/*
 * Parcelable model for a second-level category, carrying the same six strings as SearchCategory
 * but no nested list; SearchCategory parcels a list of these through CREATOR.
 */
package com.b5m.korea.fragments.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;

public class SecondCategoriesInfo extends B5MBaseItem {

    public String parent_id;
    public String name;
    public String icon;
    public String link;
    public String description;
    public String id;


    public static final Parcelable.Creator<SecondCategoriesInfo> CREATOR = new SecondCategoriesInfoCreator();

    public SecondCategoriesInfo() {
    }

    /**
     * Reads the base class fields and then the six strings in the same order writeToParcel writes
     * them, so the two orders must stay in step.
     */
    protected SecondCategoriesInfo(Parcel in)
    {
        super(in);

        parent_id = in.readString();
        name = in.readString();
        icon = in.readString();
        link = in.readString();
        description = in.readString();
        id = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        dest.writeString(parent_id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(link);
        dest.writeString(description);
        dest.writeString(id);
    }
}

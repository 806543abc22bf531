/*
 * Parcelable model for one top-level category, holding its descriptive strings and a list of
 * second-level categories. fastjson fills it from the category reply through the public fields and
 * the no-argument constructor.
 */
package com.b5m.korea.fragments.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;

import java.util.List;

public class SearchCategory extends B5MBaseItem {

    public String parent_id;
    public String name;
    public String icon;
    public String link;
    public String description;
    public String id;

    public List<SecondCategoriesInfo> data;


    public static final Parcelable.Creator<SearchCategory> CREATOR = new SearchCategoryCreator();

    public SearchCategory() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the base class fields, then the typed list,
     * then the six strings. Any change to one order must be mirrored in the other, or fields would
     * be read into the wrong members.
     */
    protected SearchCategory(Parcel in)
    {
        super(in);
        data = in.createTypedArrayList(SecondCategoriesInfo.CREATOR);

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
        dest.writeTypedList(data);

        dest.writeString(parent_id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(link);
        dest.writeString(description);
        dest.writeString(id);
    }
}

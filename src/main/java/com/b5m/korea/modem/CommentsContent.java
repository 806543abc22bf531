/*
 * Comments summary holding a nice-rate, a total and a list of Comments. When parcelled, the base
 * item's data comes first and these fields follow.
 */
package com.b5m.korea.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;

import java.io.Serializable;
import java.util.List;

public class CommentsContent extends B5MBaseItem implements Serializable {

   public int niceRate;
    public int total;
    public List<Comments> list;


    public CommentsContent() {
        super();
    }

    protected CommentsContent(Parcel in) {
        // super(in) must run first because writeToParcel writes the base item's data before these
        // fields.
        super(in);
        niceRate = in.readInt();
        total = in.readInt();
        // Entries are rebuilt with Comments.CREATOR, and a null list written by writeTypedList
        // comes back as null.
        list = in.createTypedArrayList(Comments.CREATOR);
    }


    public static final Parcelable.Creator<CommentsContent> CREATOR = new Parcelable.Creator<CommentsContent>() {
        @Override
        public CommentsContent createFromParcel(Parcel in) {
            return new CommentsContent(in);
        }

        @Override
        public CommentsContent[] newArray(int size) {
            return new CommentsContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(niceRate);
        dest.writeInt(total);
        // The list is written last, matching the read order above.
        dest.writeTypedList(list);
    }


}

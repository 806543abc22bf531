/*
 * Carries one comment between screens, either as a Parcel or through Java serialization. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, after the
 * base class's own fields. CREATOR is what Android calls to rebuild an instance from a Parcel.
 */
package com.b5m.korea.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;

import java.io.Serializable;

/**
 * One comment of a CommentsContent list; the fields of a comment as the comment list returns them.
 */
public class Comments extends B5MBaseItem implements Serializable {
    public String nickName;
    public String nickName_n;
    public String avatar;
    public String content;
    public String addTime_info;
    /** the images of the comment, one string */
    public String images;
    public int b5mRate;
    public String skuName;

    public Comments() {
    }

    /**
     * The read order must match writeToParcel field for field. A field added to one method but not
     * the other, or at a different position, shifts every later value into the wrong field.
     */
    protected Comments(Parcel in) {
        super(in);
        nickName = in.readString();
        nickName_n = in.readString();
        avatar = in.readString();
        content = in.readString();
        addTime_info = in.readString();
        images = in.readString();
        // b5mRate is the only int, so it is read with readInt at the same position where
        // writeToParcel wrote it with writeInt.
        b5mRate = in.readInt();
        skuName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(nickName);
        dest.writeString(nickName_n);
        dest.writeString(avatar);
        dest.writeString(content);
        dest.writeString(addTime_info);
        dest.writeString(images);
        dest.writeInt(b5mRate);
        dest.writeString(skuName);
    }

    /**
     * Android looks up a static field with exactly this name when it rebuilds a Comments from a
     * Parcel.
     */
    public static final Parcelable.Creator<Comments> CREATOR = new Parcelable.Creator<Comments>() {
        @Override
        public Comments createFromParcel(Parcel in) {
            return new Comments(in);
        }

        @Override
        public Comments[] newArray(int size) {
            return new Comments[size];
        }
    };
}

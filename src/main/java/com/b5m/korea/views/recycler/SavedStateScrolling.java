/*
 * Parcelable holder for a scrolling list's saved state: the parent view's state, the first
 * position and its offset, x/y positions, a scroll Y value and per-position offsets. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: the parent state,
 * then five ints, then a count followed by key/value pairs. Changing one side without the other
 * misreads every later field.
 */
package com.b5m.korea.views.recycler;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;

public class SavedStateScrolling implements Parcelable
{
    public static final SavedStateScrolling EMPTY_STATE = new SavedStateScrolling()
    {
    };
    public static final Parcelable.Creator<SavedStateScrolling> CREATOR = new SavedStateScrollingCreator();
    public Parcelable superState;
    public int firstPosition;
    public int firstOffset = -1;
    public int positionX;
    public int positionY;
    public int scrollY;
    public SparseIntArray savedOffsets;

    public SavedStateScrolling()
    {
        superState = null;
    }

    /**
     * init save state
     */
    public SavedStateScrolling(Parcelable superState)
    {
        // Turns the EMPTY_STATE sentinel back into null, so a parcel restored with no parent state
        // hands on null rather than the sentinel.
        this.superState = superState == EMPTY_STATE ? null : superState;
    }

    /**
     * 从Parcel读取
     */
    public SavedStateScrolling(Parcel in)
    {
        Parcelable readParcelable = in.readParcelable(RecyclerView.class.getClassLoader());
        // A missing parent state becomes EMPTY_STATE instead of null.
        superState = readParcelable == null ? EMPTY_STATE : readParcelable;
        firstPosition = in.readInt();
        firstOffset = in.readInt();
        positionX = in.readInt();
        positionY = in.readInt();
        scrollY = in.readInt();
        {
            // After reading, savedOffsets is always a map, left empty when the count is zero or
            // negative.
            savedOffsets = new SparseIntArray();
            int count = in.readInt();
            if (count > 0)
            {
                for (int i = 0; i < count; i++)
                {
                    int position = in.readInt();
                    int offsetValue = in.readInt();
                    savedOffsets.put(position, offsetValue);
                }
            }
        }
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * get save state
     */
    public Parcelable getSuperState()
    {
        return superState;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

        dest.writeParcelable(superState, flags);

        dest.writeInt(firstPosition);
        dest.writeInt(firstOffset);

        dest.writeInt(positionX);
        dest.writeInt(positionY);
        dest.writeInt(scrollY);
        {
            // A null map is written as count 0. For example, {3→40, 7→-12} is written as 2, 3, 40,
            // 7, -12.
            int count = savedOffsets == null ? 0 : savedOffsets.size();
            dest.writeInt(count);
            if (count > 0)
                for (int i = 0; i < count; i++)
                {
                    dest.writeInt(savedOffsets.keyAt(i));
                    dest.writeInt(savedOffsets.valueAt(i));
                }
        }

    }

}

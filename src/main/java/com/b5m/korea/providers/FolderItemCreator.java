/*
 * Registered as FolderItem.CREATOR. The raw Parcelable.Creator methods delegate to typed helpers
 * that build FolderItem objects and arrays.
 */
package com.b5m.korea.providers;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * convenience creator
 */
final  class FolderItemCreator implements Parcelable.Creator {
        public FolderItem fromParcel(Parcel in) {
            return new FolderItem(in);
        }

        public FolderItem[] newFolderItemArray(int size) {
            return new FolderItem[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            // Returns Object because the interface is implemented without a type parameter.
            return fromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newFolderItemArray(size);
        }
        
    }

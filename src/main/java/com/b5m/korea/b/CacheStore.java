/*
 * Generic contract for a cache of items addressed by key, with two shared directory paths under
 * the external storage root and the download cache root.
 */
package com.b5m.korea.b;

import android.os.Environment;

import java.util.List;

public interface CacheStore<T> {
    public String externalCacheDir = Environment.getExternalStorageDirectory() + "/B5M/";
    public String downloadCacheDir = Environment.getDownloadCacheDirectory() + "/B5M/";

    public List<T> loadCache(String key);


    public boolean saveItem(T item);


    public boolean deleteCache(String key);
}

/*
 * Stores each cache entry as its own file under mRootDirectory, in a binary layout that put writes
 * and get reads back field by field in the same order. The key is written inside the file as well
 * as hashed into its name, so get can tell apart two keys that map to the same file name. Before
 * every write, pruneIfNeeded sums the directory's file sizes and deletes the least recently
 * modified files until the new data fits. Nothing is held in memory, so every get reads the disk,
 * and all public methods lock on the instance. A put before the directory exists fails with a
 * logged IOException.
 */
package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.VolleyLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Cache implementation that caches files directly onto the hard disk in the specified directory,
 * one file per key, pruning the oldest files once the total size passes a limit.
 */
public class DiskBasedCache implements Cache {

    /** Default maximum disk usage in bytes. */
    private static final int DEFAULT_DISK_USAGE_BYTES = 5 * 1024 * 1024;

    /** High water mark percentage for the cache */
    private static final float HYSTERESIS_FACTOR = 0.9f;

    /** Magic number for current version of cache file format. */
    private static final int CACHE_MAGIC = 0x20150306;

    /** The root directory to use for the cache. */
    private final File mRootDirectory;

    /** The maximum size of the cache in bytes. */
    private final int mMaxCacheSizeInBytes;

    /**
     * The limit is always the default here, and the directory is not created until initialize
     * runs.
     */
    public DiskBasedCache(File rootDirectory) {
        mRootDirectory = rootDirectory;
        mMaxCacheSizeInBytes = DEFAULT_DISK_USAGE_BYTES;
    }

    @Override
    public synchronized void clear() {
        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // deleted. Every file in the directory is removed, not only those this cache wrote.
        File[] files = mRootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Returns the cache entry with the specified key if it exists, null otherwise. */
    @Override
    public synchronized Entry get(String key) {
        File file = getFileForKey(key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            // The || stops before reading the key when the magic differs. A mismatch returns null
            // but leaves the file in place, unlike a read failure.
            if (in.readInt() != CACHE_MAGIC || !key.equals(in.readUTF())) {
                // A different key with the same file name, or a file of another format.
                return null;
            }
            Entry entry = new Entry();
            entry.etag = in.readUTF();
            // put writes a null etag as an empty string because writeUTF cannot take null, so the
            // empty string is turned back into null here.
            if (entry.etag.length() == 0) {
                entry.etag = null;
            }
            entry.serverDate = in.readLong();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            int size = in.readInt();
            // Case-insensitive keys let callers look up "etag" or "ETag" alike, the same way the
            // headers map built by HurlStack behaves.
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < size; i++) {
                headers.put(in.readUTF(), in.readUTF());
            }
            entry.responseHeaders = headers;
            // The body is length-prefixed. readFully throws EOFException when the file is shorter
            // than that length, which lands in the catch below.
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            VolleyLog.v("%s: %s", file.getAbsolutePath(), e.toString());
            // Any read failure, such as a truncated file, deletes the file so later gets miss at
            // once. remove takes the same lock this thread already holds.
            remove(key);
            return null;
        } finally {
            close(in);
        }
    }

    /** Creates the root directory if it doesn't exist. */
    @Override
    public synchronized void initialize() {
        // A failure is only logged, and later puts then fail while opening their files.
        if (!mRootDirectory.exists() && !mRootDirectory.mkdirs()) {
            VolleyLog.e(null, "Unable to create cache dir %s", mRootDirectory.getAbsolutePath());
        }
    }

    /** Invalidates an entry in the cache. */
    @Override
    public synchronized void invalidate(String key, boolean fullExpire) {
        // The whole entry is read, changed and rewritten. A missing or unreadable entry writes
        // nothing, and the rewrite goes through put, so it can also prune.
        Entry entry = get(key);
        if (entry != null) {
            entry.softTtl = 0;
            if (fullExpire) {
                entry.ttl = 0;
            }
            put(key, entry);
        }
    }

    /** Puts the entry with the specified key into the cache. */
    @Override
    public synchronized void put(String key, Entry entry) {
        // Pruning runs before the file is opened and counts only the body bytes, not the key, etag
        // or headers that are written with it.
        pruneIfNeeded(entry.data.length);
        File file = getFileForKey(key);
        DataOutputStream out = null;
        try {
            // FileOutputStream truncates any existing file of the same name, so a new put replaces
            // the old entry.
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeInt(CACHE_MAGIC);
            out.writeUTF(key);
            out.writeUTF(entry.etag == null ? "" : entry.etag);
            out.writeLong(entry.serverDate);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            // The header count comes first so get knows how many key/value pairs to read. writeUTF
            // throws for any string whose encoded form exceeds 65535 bytes, which sends the write
            // into the catch.
            out.writeInt(entry.responseHeaders.size());
            for (Map.Entry<String, String> header : entry.responseHeaders.entrySet()) {
                out.writeUTF(header.getKey());
                out.writeUTF(header.getValue());
            }
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            VolleyLog.v("%s: %s", file.getAbsolutePath(), e.toString());
            // The stream is closed and nulled first, so the finally block does not close it again
            // and the partly written file is not held open while it is deleted.
            close(out);
            out = null;
            file.delete();
        } finally {
            // On success, closing flushes the BufferedOutputStream. Without this close, buffered
            // bytes would never reach the file.
            close(out);
        }
    }

    /** Removes the specified key from the cache if it exists. */
    @Override
    public synchronized void remove(String key) {
        getFileForKey(key).delete();
    }

    /** Creates a pseudo-unique filename for the specified cache key. */
    private String getFilenameForKey(String key) {
        // Example: for key "abcd" the halves are "ab" (hash 3105) and "cd" (hash 3169), giving the
        // name "31053169". Hash codes can be negative, so a name may contain '-'.
        int firstHalfLength = key.length() / 2;
        String localFilename = String.valueOf(key.substring(0, firstHalfLength).hashCode());
        localFilename += String.valueOf(key.substring(firstHalfLength).hashCode());
        return localFilename;
    }

    /** Returns a file object for the given cache key. */
    private File getFileForKey(String key) {
        return new File(mRootDirectory, getFilenameForKey(key));
    }

    /**
     * Prunes the oldest files until the cache, with the new data added, fits below the high
     * water mark.
     */
    private void pruneIfNeeded(int neededSpace) {
        // A missing directory yields null and no pruning.
        File[] files = mRootDirectory.listFiles();
        if (files == null) {
            return;
        }
        long totalSize = 0;
        for (File file : files) {
            totalSize += file.length();
        }
        // Example: 5,000,000 bytes on disk plus 300,000 needed is 5,300,000, which is not below
        // 5,242,880, so pruning starts and continues until the total drops under about 4,418,592.
        if (totalSize + neededSpace < mMaxCacheSizeInBytes) {
            return;
        }
        // Oldest modification time first. put rewrites refresh that time and get does not, so the
        // order follows the last write, not the last read.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            long length = file.length();
            // The size is subtracted only when the delete succeeds. If the total never drops below
            // the mark, every file is deleted.
            if (file.delete()) {
                totalSize -= length;
            }
            if ((totalSize + neededSpace) < mMaxCacheSizeInBytes * HYSTERESIS_FACTOR) {
                break;
            }
        }
    }

    /**
     * Accepts null and ignores exceptions from close, so callers can use it in finally blocks
     * without further checks.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

/*
 * Defines the storage behind request caching: string keys map to entries that hold the reply
 * bytes, validators and two expiry times. The cache dispatcher calls initialize on its own thread
 * before its first get, then reads entries. The network dispatcher writes the entries that parsers
 * produce.
 */
package com.android.volley;

import java.util.Collections;
import java.util.Map;

/**
 * An interface for a cache keyed by a String with a byte array as data.
 */
public interface Cache {

    /** Returns the entry for the key, or null in the event of a cache miss. */
    public Entry get(String key);

    /** Adds or replaces an entry to the cache. */
    public void put(String key, Entry entry);

    /** Performs any potentially long-running actions needed to initialize the cache; called from a worker thread. */
    public void initialize();

    /** Invalidates an entry in the cache; fullExpire also expires it entirely. */
    public void invalidate(String key, boolean fullExpire);

    /** Removes an entry from the cache. */
    public void remove(String key);

    /** Empties the cache. */
    public void clear();

    /**
     * Data and metadata for an entry returned by the cache.
     */
    public static class Entry {
        /** The data returned from cache. */
        public byte[] data;

        /** ETag for cache coherency. */
        public String etag;

        /** Date of this response as reported by the server. */
        public long serverDate;

        /** TTL for this record. */
        public long ttl;

        /** Soft TTL for this record. */
        public long softTtl;

        /** Immutable response headers as received from server; must be non-null. */
        public Map<String, String> responseHeaders = Collections.emptyMap();

        /** True if the entry is expired. */
        public boolean isExpired() {
            // ttl is an absolute wall-clock time in milliseconds, not a duration. With ttl 1000
            // and the clock at 1001, the entry is expired and the cache dispatcher sends the
            // request to the network.
            return this.ttl < System.currentTimeMillis();
        }

        /** True if a refresh is needed from the original data source. */
        public boolean refreshNeeded() {
            // softTtl is also absolute. Once it has passed, the cached data is still delivered but
            // a refresh is also sent. An entry past softTtl but not past ttl is served and
            // refreshed.
            return this.softTtl < System.currentTimeMillis();
        }
    }
}

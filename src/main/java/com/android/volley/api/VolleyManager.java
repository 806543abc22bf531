/*
 * Keeps one process-wide request queue in a static field. The queue is backed by a disk cache in a
 * volley folder under the app's cache directory and by a network over HurlStack. init must run
 * before add or cancelAll, which use the field directly; calling init again replaces it with a new
 * started queue.
 */
package com.android.volley.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Holds the app's one request queue, built and started by {@link #init(Context)}.
 */
public final class VolleyManager {

    private static RequestQueue queue;

    private VolleyManager() {
    }

    public static void init(Context context) {
        queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        queue.start();
    }

    public static <T> Request<T> add(Request<T> request, Object tag) {
        request.setTag(tag);
        // The tag is set before queuing so that cancelAll with the same tag can reach the request.
        return queue.add(request);
    }

    public static void cancelAll(Object tag) {
        queue.cancelAll(tag);
    }
}

/*
 * Runs a background loop that takes requests from the network queue, performs them, and parses the
 * reply on this thread. It stores the reply in the cache when allowed and posts the result through
 * the delivery. A VolleyError passes through the request's parseNetworkError before posting. Any
 * other exception is logged and wrapped. quit stops the thread using a flag plus an interrupt.
 */
package com.android.volley;

import android.os.Process;

import java.util.concurrent.BlockingQueue;

/**
 * Thread that takes requests from the network queue, performs them, writes the reply to the cache
 * when the request allows it, and posts the parsed reply or the error.
 */
public class NetworkDispatcher extends Thread {
    /** The queue of requests to service. */
    private final BlockingQueue<Request<?>> mQueue;
    /** The network interface for processing requests. */
    private final Network mNetwork;
    /** The cache to write to. */
    private final Cache mCache;
    /** For posting responses and errors. */
    private final ResponseDelivery mDelivery;
    /** Used for telling us to die. */
    private volatile boolean mQuit = false;

    public NetworkDispatcher(BlockingQueue<Request<?>> queue,
            Network network, Cache cache,
            ResponseDelivery delivery) {
        mQueue = queue;
        mNetwork = network;
        mCache = cache;
        mDelivery = delivery;
    }

    /** Forces this dispatcher to quit immediately. */
    public void quit() {
        // The flag must be set before the interrupt, since it is read only in the take's interrupt
        // handler.
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            Request<?> request;
            // The take has its own try so an interrupt that is not a quit simply loops. It also
            // guarantees request is assigned before the catch blocks below use it.
            try {
                // Take a request from the queue.
                request = mQueue.take();
            } catch (InterruptedException e) {
                // We may have been interrupted because it was time to quit.
                if (mQuit) {
                    return;
                }
                continue;
            }

            try {
                request.addMarker("network-queue-take");

                // If the request was cancelled already, do not perform the network request.
                if (request.isCanceled()) {
                    request.finish("network-discard-cancelled");
                    continue;
                }

                // Perform the network request.
                NetworkResponse networkResponse = mNetwork.performRequest(request);
                request.addMarker("network-http-complete");

                // If the server returned 304 AND we delivered a response already,
                // we're done -- don't deliver a second identical response.
                if (networkResponse.notModified && request.hasHadResponseDelivered()) {
                    request.finish("not-modified");
                    continue;
                }

                // Parse the response here on the worker thread.
                Response<?> response = request.parseNetworkResponse(networkResponse);
                request.addMarker("network-parse-complete");

                // Write to cache if applicable.
                if (request.shouldCache() && response.cacheEntry != null) {
                    mCache.put(request.getCacheKey(), response.cacheEntry);
                    request.addMarker("network-cache-written");
                }

                // Post the response back.
                request.markDelivered();
                mDelivery.postResponse(request, response);
            } catch (VolleyError volleyError) {
                // Errors go through parseNetworkError so a subclass can swap in a more specific
                // error before the listener sees it.
                mDelivery.postError(request, request.parseNetworkError(volleyError));
            } catch (Exception e) {
                VolleyLog.e(e, "Unhandled exception %s", e.toString());
                // Unexpected exceptions still produce an error callback, for example the
                // RuntimeException BasicNetwork throws for a bad URL.
                mDelivery.postError(request, new VolleyError(e));
            }
        }
    }
}

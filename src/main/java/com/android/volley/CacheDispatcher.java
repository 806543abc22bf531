/*
 * Runs a background loop that takes each request from the cache queue and uses the stored entry to
 * decide whether to answer locally, go to the network, or both. A miss or a hard-expired entry
 * goes straight to the network queue. A fresh hit is parsed and delivered. A soft-expired hit is
 * delivered as an intermediate reply and queued for the network only after that delivery has run.
 * quit sets a flag and then interrupts the blocking take so the loop can return.
 */
package com.android.volley;

import android.os.Process;

import java.util.concurrent.BlockingQueue;

/**
 * Thread that triages the cache queue: a cached reply is delivered from the cache, a missing or
 * expired one sends the request on to the network queue.
 */
public class CacheDispatcher extends Thread {

    /** The queue of requests coming in for triage. */
    private final BlockingQueue<Request<?>> mCacheQueue;

    /** The queue of requests going out to the network. */
    private final BlockingQueue<Request<?>> mNetworkQueue;

    /** The cache to read from. */
    private final Cache mCache;

    /** For posting responses. */
    private final ResponseDelivery mDelivery;

    /** Used for telling us to die. */
    private volatile boolean mQuit = false;

    public CacheDispatcher(
            BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue,
            Cache cache, ResponseDelivery delivery) {
        mCacheQueue = cacheQueue;
        mNetworkQueue = networkQueue;
        mCache = cache;
        mDelivery = delivery;
    }

    /** Forces this dispatcher to quit immediately. */
    public void quit() {
        // The flag must be set before the interrupt, because run checks it only inside the
        // InterruptedException handler. An interrupt without the flag just resumes the loop.
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // Make a blocking call to initialize the cache.
        mCache.initialize();

        while (true) {
            try {
                // Get a request from the cache triage queue, blocking until at least one is available.
                final Request<?> request = mCacheQueue.take();
                request.addMarker("cache-queue-take");

                // If the request has been canceled, don't bother dispatching it.
                if (request.isCanceled()) {
                    request.finish("cache-discard-canceled");
                    continue;
                }

                // Attempt to retrieve this item from cache.
                Cache.Entry entry = mCache.get(request.getCacheKey());
                if (entry == null) {
                    request.addMarker("cache-miss");
                    mNetworkQueue.put(request);
                    continue;
                }

                // If it is completely expired, just send it to the network.
                if (entry.isExpired()) {
                    request.addMarker("cache-hit-expired");
                    // The expired entry is kept on the request so BasicNetwork can send its
                    // validators and reuse its data if the server answers 304.
                    request.setCacheEntry(entry);
                    mNetworkQueue.put(request);
                    continue;
                }

                // We have a cache hit; parse its data for delivery back to the request.
                request.addMarker("cache-hit");
                // Cached bytes are wrapped as a status 200 response, so parseNetworkResponse sees
                // the same shape as a real network reply.
                Response<?> response = request.parseNetworkResponse(
                        new NetworkResponse(entry.data, entry.responseHeaders));
                request.addMarker("cache-hit-parsed");

                if (!entry.refreshNeeded()) {
                    // Completely unexpired cache hit. Just deliver the response.
                    mDelivery.postResponse(request, response);
                } else {
                    // Soft-expired cache hit. We can deliver the cached response,
                    // but we need to also send the request to the network for refreshing.
                    request.addMarker("cache-hit-refresh-needed");
                    // Storing the entry makes the refresh conditional. On a 304, NetworkDispatcher
                    // sees notModified together with an earlier delivery and finishes the request
                    // without a second callback.
                    request.setCacheEntry(entry);
                    // Marking the reply intermediate stops ExecutorDelivery from finishing the
                    // request, which must stay open for the refresh.
                    response.intermediate = true;

                    // Post the intermediate response back to the user and have
                    // the delivery then forward the request along to the network.
                    mDelivery.postResponse(request, response, new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Runs on the delivery thread after the cached reply reaches the
                                // listener. If the request was canceled by then, delivery returns
                                // early and this never runs, so no refresh is queued.
                                mNetworkQueue.put(request);
                            } catch (InterruptedException e) {
                                // Not much we can do about this.
                            }
                        }
                    });
                }

            } catch (InterruptedException e) {
                // We may have been interrupted because it was time to quit.
                if (mQuit) {
                    // Only an interrupt that arrives after quit ends the thread. Any other
                    // interrupt is ignored and the loop takes the next request.
                    return;
                }
            }
        }
    }
}

/*
 * Plugs into the image pipeline as its network fetcher. Each fetch is submitted as an
 * HttpFetchTask to a private thread pool. The returned Future is tied to the request's
 * cancellation through FutureCancelCallbacks. The pipeline calls createFetchState per request and
 * then passes that plain FetchState to fetch.
 */
package com.b5m.core.image;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Network fetcher that runs the downloads on its own thread pool
 */

public class ExecutorNetworkFetcher extends BaseNetworkFetcher<FetchState> {
    /**
     * Three worker threads, so at most three downloads run at the same time and further tasks wait
     * in the pool's queue.
     */
    private final ExecutorService mExecutorService = Executors.newFixedThreadPool(3);

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        return new FetchState(consumer, context);
    }

    @Override
    public void fetch(FetchState fetchState, NetworkFetcher.Callback callback) {
        // The Future is kept so a later cancellation can cancel a task that is still queued or
        // running, without interrupting its thread.
        Future<?> future = mExecutorService.submit(new HttpFetchTask(this, fetchState, callback));
        // cancel the pending download when the request is cancelled
        fetchState.getContext().addCallbacks(new FutureCancelCallbacks(this, future, callback));
    }

}

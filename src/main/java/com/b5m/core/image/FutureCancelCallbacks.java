/*
 * Cancellation hook registered once per fetch. When the producer context asks to cancel, it
 * cancels the download's Future. Only if that succeeds does it report cancellation to the pipeline
 * callback.
 */
package com.b5m.core.image;

import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.util.concurrent.Future;

class FutureCancelCallbacks extends BaseProducerContextCallbacks {

    final ExecutorNetworkFetcher fetcher;
    final Future future;
    final NetworkFetcher.Callback callback;

    FutureCancelCallbacks(ExecutorNetworkFetcher fetcher, Future future, NetworkFetcher.Callback callback) {
        this.fetcher = fetcher;
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void onCancellationRequested() {
        // cancel(false) returns false once the task has completed, so a finished download is not
        // also reported as cancelled; a running thread is not interrupted.
        if (future.cancel(false)) {
            callback.onCancellation();
        }
    }
}

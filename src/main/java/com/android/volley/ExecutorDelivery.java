/*
 * Moves results from worker threads onto the given Handler's thread. Each post wraps the request
 * and its outcome in a runnable. That runnable checks cancellation, calls the success or error
 * callback, and finishes the request unless the reply is intermediate. Progress uses a lighter
 * runnable that never finishes the request.
 */
package com.android.volley;

import android.os.Handler;

/**
 * Delivers responses, errors and progress by posting them to a Handler's thread.
 */
public class ExecutorDelivery implements ResponseDelivery {
    /** Used for posting responses, typically to the main thread. */
    private final Handler mResponsePoster;

    /**
     * Creates a new response delivery interface.
     * @param handler {@link Handler} to post responses on
     */
    public ExecutorDelivery(Handler handler) {
        mResponsePoster = handler;
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        postResponse(request, response, null);
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
        // The delivered flag is set on the posting thread, before the handler runs.
        // NetworkDispatcher reads it to drop a duplicate 304 even while the delivery is still
        // pending.
        request.markDelivered();
        request.addMarker("post-response");
        mResponsePoster.post(new ResponseDeliveryRunnable(request, response, runnable));
    }

    @Override
    public void postError(Request<?> request, VolleyError error) {
        request.addMarker("post-error");
        // Errors are wrapped as a failed Response so the same runnable can dispatch them.
        // postError does not mark the request delivered.
        Response<?> response = Response.error(error);
        mResponsePoster.post(new ResponseDeliveryRunnable(request, response, null));
    }

    @Override
    public void postProgress(final Request<?> request, final long pos, final long total) {
        mResponsePoster.post(new Runnable() {
            @Override
            public void run() {
                // Progress for a request canceled before this runs is dropped silently.
                if (!request.isCanceled()) {
                    request.deliverProgress(pos, total);
                }
            }
        });
    }

    /**
     * A Runnable used for delivering network responses to a listener on the main thread.
     */
    @SuppressWarnings("rawtypes")
    private class ResponseDeliveryRunnable implements Runnable {
        private final Request mRequest;
        private final Response mResponse;
        private final Runnable mRunnable;

        public ResponseDeliveryRunnable(Request request, Response response, Runnable runnable) {
            mRequest = request;
            mResponse = response;
            mRunnable = runnable;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            // If this request has canceled, finish it and don't deliver.
            if (mRequest.isCanceled()) {
                mRequest.finish("canceled-at-delivery");
                return;
            }

            // Deliver a normal response or error, depending.
            if (mResponse.isSuccess()) {
                mRequest.deliverResponse(mResponse.result);
            } else {
                mRequest.deliverError(mResponse.error);
            }

            // If this is an intermediate response, add a marker, otherwise we're done
            // and the request can be finished.
            if (mResponse.intermediate) {
                mRequest.addMarker("intermediate-response");
            } else {
                mRequest.finish("done");
            }

            // If we have been provided a post-delivery runnable, run it.
            if (mRunnable != null) {
                // Runs after the callback on the same thread; CacheDispatcher uses this hook to
                // queue the refresh.
                mRunnable.run();
            }
        }
    }
}

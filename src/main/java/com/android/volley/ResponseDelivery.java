package com.android.volley;

/**
 * Interface responsible for delivering parsed responses back to the main thread.
 * 解析的响应递交到主线程的接口
 */
public interface ResponseDelivery {
    /** Parses a response from the network or cache and delivers it. */
    public void postResponse(Request<?> request, Response<?> response);

    /**
     * Parses a response from the network or cache and delivers it. The provided
     * Runnable will be executed after delivery.
     */
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    /**
     * Posts an error for the given request.
     */
    public void postError(Request<?> request, VolleyError error);

    /**
     * Reports progress for the request as pos out of total, through the same delivery object that
     * carries responses and errors.
     */
    public void postProgress(Request<?> request, long pos, long total);
    
}

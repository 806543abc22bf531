/*
 * Holds everything one request carries through the queue: method, URL, listeners, retry policy,
 * cache flag and tag. It also holds the sequence number and the cancel and delivered flags that
 * the dispatchers and delivery read. Subclasses supply parsing and success delivery. The
 * dispatchers call parseNetworkResponse on worker threads, and the delivery calls deliverResponse
 * or deliverError on the handler thread. Queue order comes from compareTo, which needs setSequence
 * to have been called on both requests.
 */
package com.android.volley;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * Base class for all network requests.
 *
 * @param <T> The type of parsed response this request expects.
 */
public abstract class Request<T> implements Comparable<Request<T>> {

    /**
     * Supported request methods.
     */
    public interface Method {
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    /**
     * Priority values. Requests will be processed from higher priorities to lower priorities, in
     * FIFO order.
     */
    public enum Priority {
        /**
         * compareTo ranks by ordinal, so IMMEDIATE (3) sorts ahead of LOW (0). Reordering these
         * constants changes queue order.
         */
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    /** Request method of this request. */
    private final int mMethod;

    /** URL of this request. */
    private final String mUrl;

    /** Listener interface for errors. */
    private final Response.ErrorListener mErrorListener;

    /** Listener interface for progress. */
    private final Response.ProgressListener mProgressListener;

    /** Sequence number of this request, used to enforce FIFO ordering. */
    private Integer mSequence;

    /** The request queue this request is associated with. */
    private RequestQueue mRequestQueue;

    /** Whether or not responses to this request should be cached. */
    private boolean mShouldCache = true;

    /** Whether or not this request has been canceled. */
    private boolean mCanceled = false;

    /** Whether or not a response has been delivered for this request yet. */
    private boolean mResponseDelivered = false;

    /** The retry policy for this request. */
    private RetryPolicy mRetryPolicy;

    /** When a request can be retrieved from cache but must be refreshed from the network, the cache entry is stored here. */
    private Cache.Entry mCacheEntry = null;

    /** An opaque token tagging this request; used for bulk cancellation. */
    private Object mTag;

    public Request(int method, String url, Response.ErrorListener listener) {
        // A request built this way has no progress listener, so deliverProgress does nothing.
        this(method, url, listener, null);
    }

    public Request(int method, String url, Response.ErrorListener listener,
            Response.ProgressListener progressListener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
        mProgressListener = progressListener;
        // Every request starts with its own default policy: 2500 ms, 1 retry, multiplier 1.
        // getTimeoutMs and BasicNetwork both rely on the policy being non-null.
        setRetryPolicy(new DefaultRetryPolicy());
    }

    public int getMethod() {
        return mMethod;
    }

    /** Set a tag on this request. Can be used to cancel all requests with this tag. */
    public Request<?> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    /** Sets the retry policy for this request. */
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    /** Adds an event to this request's event log. */
    public void addMarker(String tag) {
        // Markers only go to the verbose log when VolleyLog.DEBUG is on; nothing is stored on the
        // request.
        VolleyLog.v("%s %s", tag, mUrl);
    }

    /**
     * Notifies the request queue that this request has finished (successfully or with error).
     */
    void finish(final String tag) {
        // A request never given a queue still logs its marker, but no queue is notified.
        if (mRequestQueue != null) {
            mRequestQueue.finish(this);
        }
        addMarker(tag);
    }

    /** Associates this request with the given queue. */
    public Request<?> setRequestQueue(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
        return this;
    }

    /** Sets the sequence number of this request. */
    public final Request<?> setSequence(int sequence) {
        mSequence = sequence;
        return this;
    }

    public final int getSequence() {
        // mSequence is a boxed Integer so an unset value can be detected. The queue must assign it
        // before this method or compareTo is used.
        if (mSequence == null) {
            throw new IllegalStateException("getSequence called before setSequence");
        }
        return mSequence;
    }

    public String getUrl() {
        return mUrl;
    }

    /** Returns the cache key for this request; by default, this is the URL. */
    public String getCacheKey() {
        // Requests to the same URL share one cache entry regardless of method or body, unless a
        // subclass overrides this.
        return getUrl();
    }

    public Request<?> setCacheEntry(Cache.Entry entry) {
        mCacheEntry = entry;
        return this;
    }

    public Cache.Entry getCacheEntry() {
        return mCacheEntry;
    }

    /** Mark this request as canceled; no callback will be delivered. */
    public void cancel() {
        // Cancel only sets a flag. The dispatchers and delivery check it at their own points, so a
        // request already inside performRequest still runs on the network.
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * Returns a list of extra HTTP headers to go along with this request.
     * @throws AuthFailureError In the event of auth failure
     */
    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * Returns the raw POST or PUT body to be sent, or null for none.
     * @throws AuthFailureError in the event of auth failure
     */
    public byte[] getBody() throws AuthFailureError {
        return null;
    }

    /**
     * Returns the body as text, for logging.
     * @throws AuthFailureError in the event of auth failure
     */
    public String getBodyText() throws AuthFailureError {
        // Goes through getBody, so subclass bodies and their AuthFailureError apply here too.
        byte[] body = getBody();
        if (body == null) {
            return null;
        }
        try {
            // The JVM always supports UTF-8, so the catch below is not reached in practice.
            return new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** Set whether or not responses to this request should be cached. */
    public final Request<?> setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
        return this;
    }

    /** Returns true if responses to this request should be cached. */
    public final boolean shouldCache() {
        return mShouldCache;
    }

    public Priority getPriority() {
        // Every request is NORMAL unless a subclass overrides this, so by default queue order is
        // FIFO by sequence.
        return Priority.NORMAL;
    }

    /** Returns the socket timeout in milliseconds per retry attempt. */
    public final int getTimeoutMs() {
        // Reads the policy's current value, which grows after each retry, so each later attempt
        // gets a longer timeout.
        return mRetryPolicy.getCurrentTimeout();
    }

    /** Mark this request as having a response delivered on it. */
    public void markDelivered() {
        // Set by NetworkDispatcher and ExecutorDelivery; read on a 304 to avoid delivering cached
        // data twice.
        mResponseDelivered = true;
    }

    public boolean hasHadResponseDelivered() {
        return mResponseDelivered;
    }

    /**
     * Subclasses must implement this to parse the raw network response and return an appropriate
     * response type. This method will be called from a worker thread.
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Subclasses can override this method to parse 'networkError' and return a more specific error.
     */
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // The default passes the error through unchanged.
        return volleyError;
    }

    /** Subclasses must implement this to perform delivery of the parsed response to their listeners. */
    protected abstract void deliverResponse(T response);

    /** Delivers error message to the ErrorListener that the Request was initialized with. */
    public void deliverError(VolleyError error) {
        // A null error listener is allowed; errors are then dropped.
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    /** Delivers progress to the ProgressListener that the Request was initialized with. */
    public void deliverProgress(long pos, long total) {
        if (mProgressListener != null) {
            mProgressListener.onProgress(pos, total);
        }
    }

    /** Our comparator sorts from high to low priority, and secondarily by sequence number to provide FIFO ordering. */
    @Override
    public int compareTo(Request<T> other) {
        Priority left = this.getPriority();
        Priority right = other.getPriority();

        // A HIGH (2) against a NORMAL (1) gives 1 - 2 = -1, so HIGH sorts first. At equal
        // priority, sequence 3 against 5 gives -2, so the older request comes first. Unboxing
        // throws NullPointerException if either sequence is unset.
        return left == right ?
                this.mSequence - other.mSequence :
                right.ordinal() - left.ordinal();
    }
}

/*
 * Collects the settings of one API call through chained setters. On send, it turns them into a
 * SignedJsonRequest with a JSON body, a cache flag and a retry policy, and adds that to the shared
 * queue under its tag. The listener wrappers built around this object bring results back.
 * deliverResponse wraps a body string in BaseResponse2 and passes it to the ResponseListener, and
 * deliverError passes errors straight on.
 */
package com.android.volley.api;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.b5m.core.commons.ClientInfo;

import org.json.JSONObject;

/**
 * Builds a signed JSON request for the app's API, sends it on the {@link VolleyManager} queue and
 * hands the reply to a {@link ResponseListener}.
 */
public class JsonRequest {

    public static final String TAG = "JsonRequest";

    /** What the reply body holds. */
    public enum Type {
        TEMPTY, TJSONOBJECT, TJSONARRAY
    }

    private final ResponseListener listener;

    private String url;

    private JSONObject params = new JSONObject();

    private int method = Request.Method.POST;

    /**
     * Every request left with the default tag shares this string, so VolleyManager.cancelAll(TAG)
     * cancels all of them.
     */
    private Object tag = TAG;

    private int timeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;

    private int retryCount = DefaultRetryPolicy.DEFAULT_MAX_RETRIES;

    private long cacheTime;

    /**
     * Caching is off by default here, unlike Request, whose flag starts true.
     */
    private boolean shouldCache = false;

    public JsonRequest(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * @param apiPath path of the API below the host, such as "api/index"
     */
    public JsonRequest(String apiPath, ResponseListener listener) {
        this(listener);
        // Host and path are joined by exactly one slash, so a path that already starts with a
        // slash produces a double slash.
        this.url = String.format("%s/%s", ClientInfo.getInstance().getHost(), apiPath);
    }

    public JsonRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public JsonRequest setParams(JSONObject params) {
        // The object is only referenced, so changes made to it before send are included in the
        // body.
        this.params = params;
        return this;
    }

    public JSONObject getParams() {
        return params;
    }

    /** @param method one of {@link Request.Method} */
    public JsonRequest setMethod(int method) {
        this.method = method;
        return this;
    }

    public JsonRequest setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** @param timeout socket timeout in milliseconds */
    public JsonRequest setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public JsonRequest setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * @param cacheTime how long a reply may be kept, in milliseconds. Kept only: nothing applies it to
     * the cache entry, whose key is the URL alone, so replies to different bodies would share it.
     */
    public JsonRequest setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public JsonRequest setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public void send() {
        // Each send builds a new underlying request with the settings current at that moment, so
        // one JsonRequest can be sent more than once.
        SignedJsonRequest request = new SignedJsonRequest(method, url, new SuccessListener(this),
                new ErrorListener(this));
        request.setBody(getParams());
        request.setShouldCache(shouldCache);
        // Multiplier 1 doubles the timeout on each retry. With the defaults, the first attempt
        // waits 2500 ms and the second 5000 ms; after that the error is delivered.
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, retryCount, 1f));
        // VolleyManager.init must have run first, or the add hits a null queue.
        VolleyManager.add(request, tag);
    }

    protected void deliverResponse(String body) {
        parseResponse(new BaseResponse2(body));
    }

    protected void parseResponse(BaseResponse2 response) {
        listener.onResponse(response);
    }

    protected void deliverError(VolleyError error) {
        listener.onError(error);
    }
}

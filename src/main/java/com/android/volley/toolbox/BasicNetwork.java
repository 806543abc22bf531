/*
 * Performs a request over the HTTP stack in a retry loop: it adds conditional headers from any
 * cache entry, sends the request, and classifies the outcome. Timeouts and 401 or 403 replies ask
 * the retry policy for another attempt, which either grows the timeout and loops or rethrows.
 * Other I/O failures and non-2xx replies end the call with an error. A 304 is rebuilt from the
 * cache entry's data and merged headers, so callers can treat it as a full reply.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * A network performing Volley requests over an {@link HttpStack}.
 */
public class BasicNetwork implements Network {

    protected final HttpStack mHttpStack;

    /**
     * @param httpStack HTTP stack to be used
     */
    public BasicNetwork(HttpStack httpStack) {
        mHttpStack = httpStack;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Each pass is one attempt. The loop exits only by return or throw, and continue is
        // reached only after the retry policy allowed another try.
        while (true) {
            NetworkResponse networkResponse;
            try {
                // Gather headers.
                Map<String, String> headers = new HashMap<String, String>();
                // Headers are rebuilt on every pass, so the validators from a stored entry go out
                // on every attempt.
                addCacheHeaders(headers, request.getCacheEntry());
                networkResponse = mHttpStack.performRequest(request, headers);
            } catch (SocketTimeoutException e) {
                attemptRetryOnException(request, new TimeoutError());
                continue;
            } catch (MalformedURLException e) {
                // A malformed URL becomes an unchecked exception, which NetworkDispatcher reports
                // as a generic VolleyError.
                throw new RuntimeException("Bad URL " + request.getUrl(), e);
            } catch (IOException e) {
                // Other I/O failures are not retried. SocketTimeoutException is a subclass of
                // IOException, so its catch has to come first.
                throw new NoConnectionError(e);
            }

            int statusCode = networkResponse.statusCode;
            // Handle cache validation.
            if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                Cache.Entry entry = request.getCacheEntry();
                // A 304 without a stored entry has no data to rebuild from, so the reply is
                // returned unchanged.
                if (entry == null) {
                    return networkResponse;
                }
                // A 304 response does not have all header fields. We have to use the header
                // fields from the cache entry plus the new ones from the response.
                Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                headers.putAll(entry.responseHeaders);
                headers.putAll(networkResponse.headers);
                // notModified true lets NetworkDispatcher skip delivery when the cached copy was
                // already shown.
                return new NetworkResponse(statusCode, entry.data, headers, true);
            }

            // Only 200 to 299 counts as success; 1xx and any 3xx other than 304 end as
            // ServerError.
            if (statusCode < 200 || statusCode > 299) {
                if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
                        || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    // Auth failures use the same retry budget as timeouts. With the default
                    // policy, a 401 is retried once and a second 401 throws AuthFailureError.
                    attemptRetryOnException(request, new AuthFailureError(networkResponse));
                    continue;
                }
                throw new ServerError(networkResponse);
            }
            return networkResponse;
        }
    }

    /**
     * Attempts to prepare the request for a retry. If there are no more attempts remaining in the
     * request's retry policy, the error is thrown.
     */
    private static void attemptRetryOnException(Request<?> request, VolleyError exception)
            throws VolleyError {
        RetryPolicy retryPolicy = request.getRetryPolicy();
        retryPolicy.retry(exception);
        // Reached only if retry did not throw; the marker shows the timeout the next attempt will
        // use.
        request.addMarker("retry [timeout=" + retryPolicy.getCurrentTimeout() + "]");
    }

    private void addCacheHeaders(Map<String, String> headers, Cache.Entry entry) {
        // If there's no cache entry, we're done.
        if (entry == null) {
            return;
        }

        if (entry.etag != null) {
            headers.put("If-None-Match", entry.etag);
        }

        // A serverDate of 0 or less means no date was stored, so no If-Modified-Since header is
        // sent.
        if (entry.serverDate > 0) {
            // A new formatter is built on each call because SimpleDateFormat instances are not
            // thread-safe.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            headers.put("If-Modified-Since", format.format(new Date(entry.serverDate)));
        }
    }
}

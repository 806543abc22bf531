/*
 * Exception for failed requests that may carry the server's NetworkResponse; only the
 * NetworkResponse constructor sets it, and every other constructor leaves it null.
 */
package com.android.volley;

public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public VolleyError(Throwable reason) {
        super(reason);
        networkResponse = null;
    }
}

/*
 * Raised by BasicNetwork for a reply outside 200 to 299 that is neither a 304 nor an auth failure.
 */
package com.android.volley;

/**
 * Indicates that the server responded with an error response.
 */
public class ServerError extends VolleyError {
    public ServerError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ServerError() {
        super();
    }
}

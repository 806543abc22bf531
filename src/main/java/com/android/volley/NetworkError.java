/*
 * Base error for failures to reach the server, wrapping the underlying cause.
 */
package com.android.volley;

/**
 * Indicates that there was a network error when performing a Volley request.
 */
public class NetworkError extends VolleyError {
    public NetworkError(Throwable cause) {
        super(cause);
    }
}

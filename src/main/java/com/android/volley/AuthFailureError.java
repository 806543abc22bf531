/*
 * Error raised for 401 or 403 replies once the retry policy allows no further attempt; it carries
 * the server response.
 */
package com.android.volley;

/**
 * Error indicating that there was an authentication failure when performing a Request.
 */
public class AuthFailureError extends VolleyError {
    public AuthFailureError() { }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}

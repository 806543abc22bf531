/*
 * Error type for a server reply that could not be parsed, wrapping the failure.
 */
package com.android.volley;

/**
 * Indicates that the server's response could not be parsed.
 */
public class ParseError extends VolleyError {
    public ParseError(Throwable cause) {
        super(cause);
    }
}

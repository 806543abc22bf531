/*
 * Thrown by BasicNetwork when the HTTP stack fails with an IOException other than a timeout.
 */
package com.android.volley;

/**
 * Error indicating that no connection could be established when performing a Volley request.
 */
public class NoConnectionError extends NetworkError {
    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}

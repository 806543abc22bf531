/*
 * Supplies the success side of delivery: the listener given at construction receives each parsed
 * result, and the body is declared as JSON.
 */
package com.android.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * A request that hands its parsed reply to a {@link Response.SuccessListener} and sends a JSON
 * body.
 *
 * @param <T> JSON type of response expected
 */
public abstract class BaseRequest<T> extends Request<T> {

    private final Response.SuccessListener<T> mListener;

    public BaseRequest(int method, String url, Response.SuccessListener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    protected void deliverResponse(T response) {
        // Runs on the delivery thread. The listener is called without a null check, unlike the
        // error listener, so it must be non-null.
        mListener.onResponse(response);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}

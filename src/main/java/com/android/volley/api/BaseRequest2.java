/*
 * Request that turns a raw network response into an ApiResult holding the status code and the body
 * decoded as text, logging the request body and the response text on the way.
 */
package com.android.volley.api;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.BaseRequest;

import java.io.UnsupportedEncodingException;

public class BaseRequest2 extends BaseRequest<ApiResult> {
    public BaseRequest2(int method, String url, Response.SuccessListener<ApiResult> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override protected Response<ApiResult> parseNetworkResponse(NetworkResponse response) {
        Response<ApiResult> result;
        try {
            // Decodes with the charset taken from the response headers; an unknown charset throws
            // UnsupportedEncodingException, which becomes a ParseError below.
            String responseString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            try {
                StringBuilder logs = new StringBuilder();
                logs.append("requestBody= ").append(getBodyText());
                logs.append(" \nok_response= ").append(responseString);

                Log.i("parseNetworkResponse", logs.toString());
            } catch (com.android.volley.AuthFailureError e) {
                e.printStackTrace();
            }
            result = Response.success(new ApiResult(response.statusCode, responseString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}

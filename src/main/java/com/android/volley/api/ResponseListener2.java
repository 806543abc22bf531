/*
 * Default ResponseListener whose error handler maps the error type, or else the HTTP status code,
 * to a string resource and shows it as a short toast; the success handler does nothing.
 */
package com.android.volley.api;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.b5m.core.R;
import com.b5m.core.activity.CoreApplication;

public class ResponseListener2 implements ResponseListener {

    @Override public void onResponse(BaseResponse2 response) {

    }

    @Override public void onError(VolleyError error) {
        // Zero means no message; it stays zero for status codes below 400, including the 0 used
        // when no network response exists, so no toast appears.
        int failureMessage = 0;

        if (error instanceof AuthFailureError) {
            failureMessage = R.string.network_authfailure;
        } else if (error instanceof ParseError) {
            failureMessage = R.string.network_data_error;
        } else if (error instanceof com.android.volley.NoConnectionError) {
            failureMessage = R.string.network_server_error;
        } else if (error instanceof TimeoutError) {
            failureMessage = R.string.request_timed_out;
        } else if (error instanceof com.android.volley.NetworkError) {
            failureMessage = R.string.network_unuseable;
        } else {
            final NetworkResponse networkResponse = error.networkResponse;
            int code = networkResponse != null ? networkResponse.statusCode : 0;
            // Client errors: 404 gets the content message, and any other 4xx such as 400 or 401
            // gets the data error message.
            if (code > 399 && code < 500) {
                if (code == 404) {
                    failureMessage = R.string.err_content_error;
                } else {
                    // default
                    failureMessage = R.string.network_data_error;
                }
            } else if (code > 499) {
                // Server errors: 502 and 503 map to the server message, 504 to the
                // unusable-network message, and any other code from 500 up to the system error.
                switch (code) {
                    case 503:
                    case 502:
                        failureMessage = R.string.network_server_error;
                        break;
                    case 504:
                        failureMessage = R.string.network_unuseable;
                        break;
                    default:
                        failureMessage = R.string.err_system_error;
                        break;
                }
            }

        }


        if (failureMessage > 0 && !TextUtils.isEmpty(CoreApplication.getInstance().getString(failureMessage))) {
            Toast.makeText(CoreApplication.getInstance(), CoreApplication.getInstance().getString(failureMessage), Toast.LENGTH_SHORT).show();
        }
    }
}

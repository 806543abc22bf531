/*
 * Error callback that logs the error message, or null when there is no error object, then hands
 * the error to the owning JsonRequest's deliverError.
 */
package com.android.volley.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.b5m.core.commons.DebugLog;

class ErrorListener implements Response.ErrorListener {
    final JsonRequest owner;

    ErrorListener(JsonRequest owner) {
        this.owner = owner;
    }

    @Override public void onErrorResponse(VolleyError error) {
        DebugLog.log(JsonRequest.TAG, "fail_response=" + (error == null ? "null" : error.getMessage()));
        owner.deliverError(error);
    }
}

/*
 * Callback pair receiving either a parsed BaseResponse2 or a VolleyError.
 */
package com.android.volley.api;

import com.android.volley.VolleyError;

public interface ResponseListener {
    void onResponse(BaseResponse2 response);

    void onError(VolleyError error);
}

/*
 * Success callback that logs the reply and forwards its body to the owning JsonRequest only when
 * the status is 200 and the body is non-empty; a null reply, another status or an empty body is
 * delivered as a ServerError.
 */
package com.android.volley.api;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.ServerError;
import com.b5m.core.commons.DebugLog;

class SuccessListener implements Response.SuccessListener<ApiResult> {
    final JsonRequest owner;

    SuccessListener(JsonRequest owner) {
        this.owner = owner;
    }

    @Override public void onResponse(ApiResult response) {
        DebugLog.log(JsonRequest.TAG, "ok_response=" + (response == null ? "null" : response.body));

        if (response != null && response.statusCode == 200) {
            if(!TextUtils.isEmpty(response.body)){
                owner.deliverResponse(response.body);
            }else{
                owner.deliverError(new ServerError());
            }
        } else {
            owner.deliverError(new ServerError());
        }
    }
}

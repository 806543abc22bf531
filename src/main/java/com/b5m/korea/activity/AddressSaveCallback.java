/*
 * Ends a save, update or delete request for the address detail screen. Both success and error hide
 * the loading layer, so it never stays up after a reply.
 */
package com.b5m.korea.activity;

import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;

/**
 * Ends the loading layer of a save, update or delete and hands the reply to the activity.
 */
class AddressSaveCallback extends ResponseListener2 {
    final AddressDetailActivity activity;
    final String requestName;

    AddressSaveCallback(AddressDetailActivity activity, String requestName) {
        this.activity = activity;
        this.requestName = requestName;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        activity.hideLoading();
        // The request name goes along so one parser can tell the operations apart.
        activity.parseSaveResult(response.json, requestName);
    }

    @Override
    public void onError(VolleyError error) {
        // The base handling runs first, then the screen's own toast naming the failed request.
        super.onError(error);
        activity.hideLoading();
        activity.showToast(requestName + "失败");
    }
}

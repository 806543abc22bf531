/*
 * Adds to the session-expiry check by showing the response's "msg" as a toast for any code,
 * including 100. A missing msg gives an empty toast.
 */
package com.b5m.korea.api;

import com.android.volley.api.BaseResponse2;
import com.b5m.korea.utils.ToastUtils;

import org.json.JSONObject;

public class MessageResponseListener extends ApiResponseListener {
    @Override
    public void onResponse(BaseResponse2 response) {
        super.onResponse(response);
        try {
            JSONObject object = new JSONObject(response.json);
            if (object.optInt("code") == 100) {
                ToastUtils.showToast(object.optString("msg"));
            } else {
                ToastUtils.showToast(object.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Both paths hide the loading layer first, so it does not outlive the request.
 */
package com.b5m.korea.activity;

import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;

import org.json.JSONObject;

/**
 * Ends the publishing layer; a published review ({code:200, msg}) closes the screen, any other
 * reply shows its message.
 */
class PublishCommentCallback extends ResponseListener2 {
    final ShowOrderActivity activity;

    PublishCommentCallback(ShowOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        activity.hideLoading();
        try {
            JSONObject json = new JSONObject(response.json);
            // The msg is shown whatever the code, so a success also shows a toast just before the
            // screen closes; a missing msg gives an empty toast.
            activity.showToast(json.optString("msg"));
            if (json.optInt("code") == 200) {
                activity.finish();
            }
        } catch (Exception e) {
            // A body that is not JSON lands here and shows a fixed error toast, and the screen
            // stays open.
            activity.showToast("接口返回错误");
        }
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        // On error, the base handling runs and then the layer is hidden; the screen stays open.
        activity.hideLoading();
    }
}

/*
 * Reply handler for the review screen's order-info request. The loading state ends on both success
 * and failure. The reply text is parsed with fastjson, and only code 200 binds its data into the
 * fragment.
 */
package com.b5m.korea.fragments.comment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;
import com.b5m.korea.modem.CommentOrderInfo;

/**
 * Shows the order's goods ({code:200, data: CommentOrderInfo}) and ends the loading state.
 */
class CommentInfoCallback extends ResponseListener2 {
    final CommentFragment fragment;

    CommentInfoCallback(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        // Called first, so the spinner goes away even when the code is not 200 or parsing yields
        // null and nothing is bound.
        fragment.hideLoading();
        JSONObject json = JSON.parseObject(response.json);
        if (json != null && json.getIntValue("code") == 200) {
            fragment.bindOrderInfo(json.getObject("data", CommentOrderInfo.class));
        }
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        fragment.hideLoading();
    }
}

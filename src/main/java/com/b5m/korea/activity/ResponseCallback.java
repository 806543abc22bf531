/*
 * Passes the raw JSON of a successful reply to OrderGoodsActivity.parseData2; errors are not
 * overridden and get the base class's handling.
 */
package com.b5m.korea.activity;

import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;

/**
 * Hands the reviewable goods (bought, in the cart, favoured) to the tabs.
 */
class ResponseCallback extends ResponseListener2 {
    final OrderGoodsActivity activity;

    ResponseCallback(OrderGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        activity.parseData2(response.json);
    }
}

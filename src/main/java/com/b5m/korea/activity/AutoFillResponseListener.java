/*
 * Replaces the search screen's suggestion list with the server's reply, parsing it with fastjson
 * into SearchKeywords items.
 */
package com.b5m.korea.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;
import com.b5m.korea.modem.SearchKeywords;

/**
 * Fills the suggestion list with the terms the server suggests ({term} objects).
 */
class AutoFillResponseListener extends ResponseListener2 {
    final SearchTopActivity activity;

    AutoFillResponseListener(SearchTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        // Clearing before adding makes each reply replace the list, and an empty reply leaves it
        // empty.
        activity.historyAdapter.getList().clear();
        if (!TextUtils.isEmpty(response.json)) {
            activity.historyAdapter.getList().addAll(JSON.parseArray(response.json, SearchKeywords.class));
        }
        // The adapter is notified even when nothing was added, so an old list never stays on
        // screen.
        activity.historyAdapter.notifyDataSetChanged();
    }
}

/*
 * Handles replies to HomeFuShiFragment's floor requests. On success, the tag and needRefresh flag
 * fixed when the request was made decide whether the old floors are cleared and which parser gets
 * the JSON text. Success and failure both reset the page's requesting flag, which
 * ScrollToBottomListener checks before it asks for the next page.
 */
package com.b5m.korea.fragments;

import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;

/**
 * The floor reply of HomeFuShiFragment: needRefresh clears the old floors first; tag "all" parses
 * every floor, another tag that one floor. The request flag drops and the pull-down refresh ends.
 */
class FetchListener extends ResponseListener2 {
    final HomeFuShiFragment page;
    final String tag;
    final boolean needRefresh;

    FetchListener(HomeFuShiFragment page, String tag, boolean needRefresh) {
        this.page = page;
        this.tag = tag;
        this.needRefresh = needRefresh;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        super.onResponse(response);
        page.requesting = false;
        if (needRefresh) {
            page.resetData();
        }
        // The match ignores case, so "ALL" also parses every floor. Any other tag goes to
        // parseFloor to pick that one floor.
        if (tag.equalsIgnoreCase("all")) {
            page.parseAll(response.json);
        } else {
            page.parseFloor(response.json, tag);
        }
        page.refreshLayout.finishRefresh();
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        page.requesting = false;
        page.refreshLayout.finishRefresh();
    }
}

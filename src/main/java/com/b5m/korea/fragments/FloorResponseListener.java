/*
 * Shared reply handler for two home pages. Exactly one of commonPage and discoverPage is non-null,
 * chosen by the constructor, and each callback branches on commonPage. For the discover page the
 * tag is fixed to "all" and isRefresh is stored as clean, so only clean matters there.
 */
package com.b5m.korea.fragments;

import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;

/**
 * The floor reply of HomeCommonFragment (clean: the old floors go first; tag "all": every floor,
 * else the one floor) or of HomeDiscoverFragment (isRefresh: the old goods go first). Either way
 * the pull-down refresh ends.
 */
class FloorResponseListener extends ResponseListener2 {
    final HomeCommonFragment commonPage;
    final HomeDiscoverFragment discoverPage;
    final String tag;
    final boolean clean;

    FloorResponseListener(HomeCommonFragment page, String tag, boolean clean) {
        this.commonPage = page;
        this.discoverPage = null;
        this.tag = tag;
        this.clean = clean;
    }

    FloorResponseListener(HomeDiscoverFragment page, boolean isRefresh) {
        this.commonPage = null;
        this.discoverPage = page;
        // The discover branch never reads this tag, because it always calls the one-argument
        // parseFloor.
        this.tag = "all";
        this.clean = isRefresh;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        super.onResponse(response);
        if (commonPage != null) {
            if (clean) {
                commonPage.resetData();
            }
            // Case-insensitive. Any other tag is passed to parseFloor to pick that floor.
            if (tag.equalsIgnoreCase("all")) {
                commonPage.parseAllData2(response.json);
            } else {
                commonPage.parseFloor(response.json, tag);
            }
            commonPage.refreshLayout.finishRefresh();
        } else {
            // Lowered on success and on error alike, so ScrollToBottomListener can ask for the
            // next discover page again.
            discoverPage.loading = false;
            if (clean) {
                discoverPage.clearGoods();
            }
            discoverPage.parseFloor(response.json);
            discoverPage.refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        if (commonPage != null) {
            commonPage.refreshLayout.finishRefresh();
        } else {
            discoverPage.loading = false;
            discoverPage.refreshLayout.finishRefresh();
        }
    }
}

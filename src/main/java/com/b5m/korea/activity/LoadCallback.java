/*
 * Reports one favourites request back to FavoriteListActivity, passing initPage unchanged to
 * parseFavorites.
 */
package com.b5m.korea.activity;

import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;

/**
 * Hands a page of favourites to the screen and ends its loading and pull states.
 */
class LoadCallback extends ResponseListener2 {
    final FavoriteListActivity activity;
    final boolean initPage;

    LoadCallback(FavoriteListActivity activity, boolean initPage) {
        this.activity = activity;
        this.initPage = initPage;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        activity.parseFavorites(response.json, initPage);
        // finishRefresh runs on both the success and error paths, so the loading and pull states
        // end either way.
        activity.finishRefresh();
    }

    @Override
    public void onError(VolleyError error) {
        // The base class's error handling runs before the screen's state is reset.
        super.onError(error);
        activity.finishRefresh();
    }
}

/*
 * Handles the home page's main data request. Refreshing stops on both success and error. A
 * non-empty body is parsed by the fragment, the load-more indicator is cleared, and the raw JSON
 * is cached under the key built from the api/index URL.
 */
package com.b5m.korea.fragments;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;
import com.b5m.core.commons.CacheManager;
import com.b5m.korea.b.ApiHelper;

class HomeResponseListener extends ResponseListener2 {
    final HomeFragment fragment;

    HomeResponseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        fragment.recyclerView.setRefreshing(false);

        super.onResponse(response);
        String content = response.json;
        // The null check on response comes after response.json is read, so a null response would
        // already have thrown above.
        if (response != null && !TextUtils.isEmpty(content)) {
            fragment.parseHomeData(content);
            fragment.recyclerView.setLoadingMore(false);
            // Cached only after parseHomeData returns, so a body that throws while parsing is
            // never stored.
            CacheManager.putCache(ApiHelper.buildApiUrl("api/index"), content);
        }
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        fragment.recyclerView.setRefreshing(false);
    }
}

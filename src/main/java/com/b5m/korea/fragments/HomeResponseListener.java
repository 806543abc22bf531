package com.b5m.korea.fragments;

import android.text.TextUtils;

import com.android.volley.y;
import com.b5m.core.commons.CacheManager;
import com.b5m.korea.b.ApiHelper;

class HomeResponseListener extends com.android.volley.a.h {
    final HomeFragment fragment;

    HomeResponseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(com.android.volley.a.j response) {
        // Refreshing ends before the body is checked, so an empty response still stops the
        // spinner.
        fragment.recyclerView.setRefreshing(false);

        super.b(response);
        String content = response.aO;
        // The null check on response comes after response.aO is read, so a null response would
        // already have thrown above.
        if (response != null && !TextUtils.isEmpty(content)) {
            fragment.parseHomeData(content);
            fragment.recyclerView.setLoadingMore(false);
            // Caches the raw body under the index API URL; the cache is written only after parsing
            // returns without throwing.
            CacheManager.putCache(ApiHelper.buildApiUrl("api/index"), content);
        }
    }

    @Override
    public void d(y error) {
        super.d(error);
        fragment.recyclerView.setRefreshing(false);
    }
}

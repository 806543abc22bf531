/*
 * Turns the goods list's load-more and refresh gestures into search requests. Load-more advances
 * the request's page and clears needReload, so the results are appended. Refresh resets the page
 * and sets needReload, so the results replace the list. GoodsResponseListener reads needReload
 * when the response arrives.
 */
package com.b5m.korea.fragments;

import android.util.Log;

import com.b5m.korea.views.recycler.CustomRecyclerView;

class GoodsLoadMoreListener implements CustomRecyclerView.OnLoadListener {
    final GoodsListFragment fragment;

    GoodsLoadMoreListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        fragment.needReload = false;
        fragment.searchRequest.nextPage();
        fragment.searchRequest.send();
        Log.i("loadMore", "itemsCount " + itemsCount + " maxLastVisiblePosition " + maxLastVisiblePosition);
    }

    @Override
    public void refresh() {
        fragment.needReload = true;
        fragment.searchRequest.resetPage();
        fragment.searchRequest.send();
    }
}

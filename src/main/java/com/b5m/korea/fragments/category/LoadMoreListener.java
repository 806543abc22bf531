package com.b5m.korea.fragments.category;

import android.util.Log;

import com.b5m.korea.views.recycler.CustomRecyclerView;

class LoadMoreListener implements CustomRecyclerView.OnLoadMoreListener {

    final ItemListFragment fragment;

    LoadMoreListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        fragment.isRefreshing = false;
        fragment.request.fy();
        fragment.request.a();
        Log.i("loadMore","itemsCount "+itemsCount+" maxLastVisiblePosition " + maxLastVisiblePosition);
    }

    @Override
    public void onRefresh() {
        // Sets replace mode and resets the page through fz, then resends.
        fragment.isRefreshing = true;
        fragment.request.fz();
        fragment.request.a();
    }
}

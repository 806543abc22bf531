/*
 * Drives paging for ItemListFragment. Scrolling near the end requests the next page in append
 * mode, and pull-to-refresh requests the first page again in replace mode, both through the
 * fragment's single shared request.
 */
package com.b5m.korea.fragments.category;

import android.util.Log;

import com.b5m.korea.views.recycler.CustomRecyclerView;

class LoadMoreListener implements CustomRecyclerView.OnLoadListener {

    final ItemListFragment fragment;

    LoadMoreListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // Cleared before sending so the reply is appended rather than replacing the grid.
        fragment.isRefreshing = false;
        fragment.request.nextPage();
        fragment.request.send();
        Log.i("loadMore","itemsCount "+itemsCount+" maxLastVisiblePosition " + maxLastVisiblePosition);
    }

    @Override
    public void refresh() {
        // Sets replace mode and resets the page through resetPage, then resends.
        fragment.isRefreshing = true;
        fragment.request.resetPage();
        fragment.request.send();
    }
}

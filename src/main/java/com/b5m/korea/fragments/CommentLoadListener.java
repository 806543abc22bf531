/*
 * Drives paging for the comment list. A pull-to-refresh resets the fragment to page 1 and sets
 * hasMore, while a load-more bumps the page and clears hasMore. CommentResponseListener reads
 * hasMore when the response arrives, to choose between replacing and appending the list.
 */
package com.b5m.korea.fragments;

import android.util.Log;

import com.b5m.korea.views.recycler.CustomRecyclerView;

import org.json.JSONException;

class CommentLoadListener implements CustomRecyclerView.OnLoadListener {
    final CommentListFragment fragment;

    CommentLoadListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        fragment.recyclerView.setIsLoadingMore(true);
        // If this request fails, the response listener's onError rolls the page back again.
        fragment.page++;
        try {
            fragment.sendRequest();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.hasMore = false;
        Log.i("loadMore", "itemsCount " + itemsCount + " maxLastVisiblePosition " + maxLastVisiblePosition);
    }

    @Override
    public void refresh() {
        fragment.hasMore = true;
        fragment.page = 1;
        try {
            fragment.sendRequest();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

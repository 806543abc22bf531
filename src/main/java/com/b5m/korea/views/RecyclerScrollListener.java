/*
 * Watches scrolling of a custom recycler view to toggle its back-to-top button, request more data
 * near the end of the list, and forward scroll events to an optional outer listener. The layout
 * type is detected on the first scroll, cached on the view, and then used to find the last visible
 * position. Requesting data sets the view's isLoading flag, which blocks further requests until
 * something clears it.
 */
package com.b5m.korea.views;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Buffer for per-span last positions, allocated from the span count on first use and reused
     * afterwards.
     */
    private int[] staggeredPositions;

    final CustomRecyclerView recyclerView;

    RecyclerScrollListener(CustomRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State changes are only forwarded; no loading or visibility logic runs here.
        super.onScrollStateChanged(recyclerView, newState);
        if (this.recyclerView.scrollListener != null) {
            this.recyclerView.scrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        layoutManager.getChildAt(0);
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        if (this.recyclerView.layoutType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                this.recyclerView.layoutType = CustomRecyclerView.LayoutType.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                this.recyclerView.layoutType = CustomRecyclerView.LayoutType.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                this.recyclerView.layoutType = CustomRecyclerView.LayoutType.STAGGERED_GRID;
            }
        }

        int lastVisibleItemPosition = -1;
        switch (this.recyclerView.layoutType) {
            case LINEAR:
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

                if (staggeredPositions == null) {
                    staggeredPositions = new int[staggeredGridLayoutManager
                            .getSpanCount()];
                }

                staggeredGridLayoutManager
                        .findLastVisibleItemPositions(staggeredPositions);
                // A staggered grid reports one last position per span; the view's
                // findLastVisiblePosition helper turns that array into the single position used
                // below.
                lastVisibleItemPosition = this.recyclerView.findLastVisiblePosition(staggeredPositions);

                break;
        }

        Log.d("onScrolled1", "visibleItemCount:" + visibleItemCount + ", totalItemCount:" + totalItemCount + ", lastVisibleItemPosition:" + lastVisibleItemPosition);

        // Show the back-to-top view once the list is scrolled past the first few items
        if (lastVisibleItemPosition > 5) {
            // The isShown checks avoid redundant visibility calls; the button appears once the
            // last visible position is 6 or more.
            if (!this.recyclerView.backToTopView.isShown()) this.recyclerView.backToTopView.setVisibility(View.VISIBLE);
        } else {
            if (this.recyclerView.backToTopView.isShown()) this.recyclerView.backToTopView.setVisibility(View.GONE);
        }

        // Request the next page when the end of the list is reached and no load is running
        if (((totalItemCount - lastVisibleItemPosition <= visibleItemCount || (totalItemCount - lastVisibleItemPosition == 0 && totalItemCount > visibleItemCount)) && !this.recyclerView.isLoading)) {
            Log.d("onScrolled2", "visibleItemCount:" + visibleItemCount + ", totalItemCount:" + totalItemCount + ", lastVisibleItemPosition:" + lastVisibleItemPosition);
            // Example: 30 items, 8 visible, last visible 22 gives 30 - 22 = 8, which is at most 8,
            // so a load fires; at last visible 21 the gap is 9 and nothing happens.
            this.recyclerView.isLoading = true;

            if (this.recyclerView.loadMoreListener != null) {
                // Passes the adapter's current item count, a fixed 10 and the last visible
                // position.
                this.recyclerView.loadMoreListener.onLoadMore(this.recyclerView.innerRecyclerView.getAdapter().getItemCount(), 10, lastVisibleItemPosition);
            }
        }

        // The outer listener runs after the load check, so it already sees isLoading set when a
        // load was just requested.
        if (this.recyclerView.scrollListener != null) {
            this.recyclerView.scrollListener.onScrolled(recyclerView, dx, dy);
        }
    }

}

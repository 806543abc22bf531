/*
 * Resets a custom recycler view's loading state whenever its adapter data changes: it hides the
 * loading view, clears the loading flag and the refresh indicator, and toggles the empty view.
 */
package com.b5m.korea.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class RecyclerDataObserver extends RecyclerView.AdapterDataObserver {

    final CustomRecyclerView recyclerView;

    RecyclerDataObserver(CustomRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    private void update() {
        this.recyclerView.loadingView.setVisibility(View.GONE);
        this.recyclerView.isLoading = false;
        this.recyclerView.refreshLayout.setRefreshing(false);
        // The empty view is touched only when emptyFlag is nonzero; then it shows for zero items
        // and hides otherwise. Clearing isLoading above lets the scroll listener request another
        // page.
        if (this.recyclerView.innerRecyclerView.getAdapter().getItemCount() == 0 && this.recyclerView.emptyFlag != 0)
            this.recyclerView.emptyView.setVisibility(View.VISIBLE);
        else if (this.recyclerView.emptyFlag != 0)
            this.recyclerView.emptyView.setVisibility(View.GONE);
    }

    /**
     * Only inserts, removes and full changes reach update; item-range change and move
     * notifications are not overridden here.
     */
    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        update();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        update();
    }

    @Override
    public void onChanged() {
        super.onChanged();
        update();
    }
}

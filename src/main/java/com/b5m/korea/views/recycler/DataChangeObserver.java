/*
 * Passes adapter change notifications on to CustomRecyclerView.onDataChanged, which updates the
 * empty text and the footer.
 */
package com.b5m.korea.views.recycler;

import android.support.v7.widget.RecyclerView;

/**
 * Only full changes, inserts and item changes are passed on; removals and moves keep the
 * AdapterDataObserver defaults, which do nothing.
 */
class DataChangeObserver extends RecyclerView.AdapterDataObserver {
    final CustomRecyclerView recyclerView;

    DataChangeObserver(CustomRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        recyclerView.onDataChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        recyclerView.onDataChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        recyclerView.onDataChanged();
    }
}

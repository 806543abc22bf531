/*
 * Forwards every scroll callback, after the default handling, to the owning CustomRecyclerView's
 * onListScrolled.
 */
package com.b5m.korea.views.recycler;

import android.support.v7.widget.RecyclerView;

class ScrollNotifyListener extends RecyclerView.OnScrollListener
{
    final CustomRecyclerView recyclerView;

    ScrollNotifyListener(CustomRecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        // The parameter shadows the field, so "this." selects the owning list, and the argument
        // supplies the view that scrolled.
        this.recyclerView.onListScrolled(recyclerView);
    }

}

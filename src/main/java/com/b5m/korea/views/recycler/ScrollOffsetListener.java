/*
 * Keeps a running vertical scroll total on the owning CustomRecyclerView, may dispatch it, and
 * then forwards the scroll to onListScrolled.
 */
package com.b5m.korea.views.recycler;

import android.support.v7.widget.RecyclerView;

class ScrollOffsetListener extends RecyclerView.OnScrollListener
{

    final CustomRecyclerView recyclerView;

    ScrollOffsetListener(CustomRecyclerView customRecyclerView)
    {
        recyclerView = customRecyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        // Scrolls are counted only while scrollCallbacks is set, e.g. dy of 30 then -10 leaves
        // scrolledY at 20.
        if (this.recyclerView.scrollCallbacks != null)
        {
            this.recyclerView.scrolledY += dy;
            // The flag is static, so turning it off stops dispatch for every list while the total
            // keeps growing.
            if (CustomRecyclerView.scrollNotifyEnabled)
            {
                this.recyclerView.dispatchScrollY(this.recyclerView.scrolledY);
            }
        }
        this.recyclerView.onListScrolled(recyclerView);
    }

}

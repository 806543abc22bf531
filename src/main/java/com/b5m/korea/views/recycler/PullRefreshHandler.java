/*
 * Connects a pull-to-refresh frame to a CustomRecyclerView. The list's refreshListener is read
 * only when a refresh begins, so a listener assigned after construction is still called.
 */
package com.b5m.korea.views.recycler;

import in.srain.cube.views.ptr.PtrFrameLayout;

class PullRefreshHandler extends in.srain.cube.views.ptr.PtrDefaultHandler
{

    final CustomRecyclerView recyclerView;

    PullRefreshHandler(CustomRecyclerView customRecyclerView)
    {
        this.recyclerView = customRecyclerView;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame)
    {
        // Does nothing while refreshListener is null, and otherwise calls its refresh.
        if (recyclerView.refreshListener != null)
        {
            recyclerView.refreshListener.refresh();
        }
    }

}

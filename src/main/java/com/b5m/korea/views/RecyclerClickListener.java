/*
 * Click handler that scrolls the innerRecyclerView of the CustomRecyclerView it was built with
 * back to position 0, whichever view was clicked.
 */
package com.b5m.korea.views;

import android.view.View;

class RecyclerClickListener implements View.OnClickListener {
    final CustomRecyclerView recyclerView;

    RecyclerClickListener(CustomRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        recyclerView.innerRecyclerView.scrollToPosition(0);
    }
}

/*
 * Forwards a click on a banner page to the banner's item click listener with that page's position,
 * and does nothing when no listener is set.
 */
package com.b5m.korea.views;

import android.view.View;

class PageClickListener implements View.OnClickListener {

    final ScrollViewBanner.TGPageAdapter adapter;
    final int position;

    PageClickListener(ScrollViewBanner.TGPageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.getBanner().itemClickListener != null)
            this.adapter.getBanner().itemClickListener.onItemClick(position);
    }

}

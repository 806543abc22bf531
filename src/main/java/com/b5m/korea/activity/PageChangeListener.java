/*
 * Forwards each newly selected pager position to OrderGoodsActivity.switchTab, so the tab
 * highlight follows the page index, starting at 0 for the first page.
 */
package com.b5m.korea.activity;

import android.support.v4.view.ViewPager;

/**
 * Swiping to a page highlights its tab.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final OrderGoodsActivity activity;

    PageChangeListener(OrderGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.switchTab(position);
    }
}

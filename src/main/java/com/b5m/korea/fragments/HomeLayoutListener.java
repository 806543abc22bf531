/*
 * Measures the home tab's scroll geometry after the first layout, when sizes are known, and then
 * removes itself. The search bar's height is the scroll range. startOffset is the pull header's
 * height, and endOffset adds the range to it, so a 150px header and a 120px bar give offsets of
 * 150 and 270.
 */
package com.b5m.korea.fragments;

import android.os.Build;
import android.view.ViewTreeObserver;

class HomeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomeTabFragment fragment;

    HomeLayoutListener(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.scrollRange = fragment.searchBar.getHeight();
        fragment.animateSearchBar(0.0F);

        fragment.bottom = fragment.searchBar.getBottom() + 200;

        int headerHeight = fragment.refreshView.getPullHeaderLayout().getHeight();
        fragment.startOffset = headerHeight;
        fragment.endOffset = headerHeight + fragment.scrollRange;

        if (Build.VERSION.SDK_INT < 16) {
            fragment.searchBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            fragment.searchBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}

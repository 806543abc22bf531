/*
 * Each navigation tab gets its own listener holding its position. When that index differs from the
 * current page, setCurrentItem makes PageChangeListener update mIndex and the highlight.
 */
package com.b5m.korea.fragments;

import android.view.View;

/**
 * A tap on a navigation tab of HomeContainerFragment shows its page.
 */
class TabClickListener implements View.OnClickListener {
    final HomeContainerFragment fragment;
    final int index;

    TabClickListener(HomeContainerFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(index);
    }
}

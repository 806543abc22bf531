/*
 * Keeps HomeContainerFragment's selected index and tab highlight in step with the pager, whether
 * the page changed by a swipe or by TabClickListener.
 */
package com.b5m.korea.fragments;

import android.support.v4.view.ViewPager;

/**
 * A page of HomeContainerFragment brought into view highlights its tab.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final HomeContainerFragment fragment;

    PageChangeListener(HomeContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before selectTab runs, so mIndex is already current while the highlight changes.
        fragment.mIndex = position;
        fragment.selectTab(position);
    }
}

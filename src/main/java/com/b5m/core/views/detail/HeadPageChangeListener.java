/*
 * Moves the header indicator to whichever banner page the ViewPager selects. It is bound to one
 * BaseDetailView and ignores scroll progress and scroll state changes.
 */
package com.b5m.core.views.detail;

import android.support.v4.view.ViewPager;

/**
 * Moves the header indicator to the page the banner pager settles on.
 */
class HeadPageChangeListener implements ViewPager.OnPageChangeListener {

    final BaseDetailView owner;

    HeadPageChangeListener(BaseDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index passes through unchanged, so indicator positions must match the pager's page
        // order.
        owner.setIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

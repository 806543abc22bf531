/*
 * Ends a ViewPagerCompat scroll: it sets the pager's scroll state to 0 and then calls populate on
 * it.
 */
package com.b5m.korea.views.viewpage;

class EndScrollRunnable implements Runnable {

    final ViewPagerCompat viewPager;

    EndScrollRunnable(ViewPagerCompat viewPager1) {
        this.viewPager = viewPager1;
    }

    public void run() {
        viewPager.setScrollState(0);
        viewPager.populate();
    }
}

/*
 * Keeps a home floor page's banner looping and pauses its auto-advance while the user drags. One
 * listener serves either a HomeCommonFragment or a HomeFuShiFragment, and exactly one of the two
 * fields is set. Each callback reads the pager, handler and banner count from that page at call
 * time, so the page must have them in place before scrolling starts.
 */
package com.b5m.korea.fragments;

import android.os.Handler;
import android.support.v4.view.ViewPager;

/**
 * Loops the banner of a home floor page as HomeHaiWaiFragment does: resting on the repeated first
 * page jumps back to page 0, a drag stops the auto-advance (message 1) and idling restarts it.
 */
class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final HomeCommonFragment commonPage;
    final HomeFuShiFragment fuShiPage;

    BannerPageChangeListener(HomeCommonFragment page) {
        this.commonPage = page;
        this.fuShiPage = null;
    }

    BannerPageChangeListener(HomeFuShiFragment page) {
        this.commonPage = null;
        this.fuShiPage = page;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        ViewPager pager = commonPage != null ? commonPage.bannerPager : fuShiPage.bannerPager;
        Handler handler = commonPage != null ? commonPage.mHandler : fuShiPage.mHandler;
        int bannerSize = commonPage != null ? commonPage.bannerSize : fuShiPage.bannerCount;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // With one banner or none, neither the jump nor the restart runs, so the banner stays
            // still.
            if (bannerSize > 1) {
                // Index bannerSize is the repeated first page at the end. With 3 banners, settling
                // on item 3 jumps without animation to item 0, which looks the same.
                if (pager.getCurrentItem() == bannerSize) {
                    pager.setCurrentItem(0, false);
                }
                // Removing the pending message first keeps only one advance queued, so the 3500 ms
                // restart counts from this idle moment.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 3500L);
            }
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            handler.removeMessages(1);
        }
    }
}

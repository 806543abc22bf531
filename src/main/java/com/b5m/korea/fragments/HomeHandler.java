/*
 * Main-thread message handler behind a home floor page's banner timer and its deferred floor
 * parsing. It serves either a HomeCommonFragment or a HomeFuShiFragment, whichever the constructor
 * got. BannerPageChangeListener also removes and reposts message 1 around user drags, so the timer
 * loop is shared between the two classes. Message 2 carries the full response string and parses
 * two floors from it.
 */
package com.b5m.korea.fragments;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

/**
 * The main-thread handler of a home floor page, as in HomeHaiWaiFragment: message 1 moves the
 * banner one page on and comes back after 3500 ms; message 2 parses the later floors from the
 * response text in obj.
 */
class HomeHandler extends Handler {
    final HomeCommonFragment commonPage;
    final HomeFuShiFragment fuShiPage;

    HomeHandler(HomeCommonFragment page) {
        this.commonPage = page;
        this.fuShiPage = null;
    }

    HomeHandler(HomeFuShiFragment page) {
        this.commonPage = null;
        this.fuShiPage = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            ViewPager pager = commonPage != null ? commonPage.bannerPager : fuShiPage.bannerPager;
            int bannerSize = commonPage != null ? commonPage.bannerSize : fuShiPage.bannerCount;
            if (bannerSize >= 2) {
                // Always one page forward. The pager holds a repeated first page at index
                // bannerSize, and BannerPageChangeListener swaps that back to 0 once the scroll
                // settles.
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
            // Reposted even with fewer than two banners, so the loop keeps ticking and starts
            // moving once the banner count reaches 2.
            removeMessages(1);
            sendEmptyMessageDelayed(1, 3500L);
            break;
        case 2:
            String allData = (String) msg.obj;
            if (commonPage != null) {
                // Both floors are parsed from the same text, "new" before "new_grid".
                commonPage.parseFloor(allData, "new");
                commonPage.parseFloor(allData, "new_grid");
            } else {
                fuShiPage.parseFloor(allData, "new");
                fuShiPage.parseFloor(allData, "new_grid");
            }
            break;
        }
    }
}

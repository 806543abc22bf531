/*
 * Keeps a banner's page indicator and current index in step with the ViewPager, and restarts its
 * scroll count on every page selection.
 */
package com.b5m.korea.views;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final ScrollViewBanner bannerView;

    BannerPageChangeListener(ScrollViewBanner banner) {
        this.bannerView = banner;
    }

    @Override
    public void onPageSelected(int position) {
        // The old index is passed before being overwritten by the next line.
        this.bannerView.updateIndicator(this.bannerView.currentIndex, position);
        this.bannerView.currentIndex = position;
        this.bannerView.resetScrollCount();
    }

}

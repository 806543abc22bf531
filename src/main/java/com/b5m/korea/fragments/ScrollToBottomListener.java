/*
 * Drives paging for the FuShi and discover home pages when their scroll view reports the bottom.
 * The next page number is the count of goods already loaded divided by the page size, plus one, so
 * every page except the last must be full. Each page's requesting or loading flag, which the reply
 * listeners clear, keeps a second bottom event from asking again while a fetch is running.
 */
package com.b5m.korea.fragments;

import com.b5m.core.commons.UrlBuilder;
import com.b5m.korea.views.ObservableScrollView;

/**
 * Scrolling to the bottom of a home goods list asks for its next page ("&page=", as the comment
 * list pages) while fewer goods are shown than the floor's total and no request runs.
 */
class ScrollToBottomListener implements ObservableScrollView.OnScrollToBottomListener {
    final HomeFuShiFragment fuShiPage;
    final HomeDiscoverFragment discoverPage;

    ScrollToBottomListener(HomeFuShiFragment page) {
        this.fuShiPage = page;
        this.discoverPage = null;
    }

    ScrollToBottomListener(HomeDiscoverFragment page) {
        this.fuShiPage = null;
        this.discoverPage = page;
    }

    @Override
    public void onScrollToBottom(boolean atBottom) {
        // Only reaching the bottom matters. Leaving it does nothing.
        if (!atBottom) {
            return;
        }
        if (fuShiPage != null) {
            int loaded = fuShiPage.newGoodsItems.size();
            // A positive page size also guards the division. For example, with 20 loaded of 45 and
            // a page size of 10, this asks for page 20/10+1 = 3. Once 45 are loaded, nothing more
            // is requested.
            if (!fuShiPage.requesting && fuShiPage.newGoodsPageSize > 0 && loaded < fuShiPage.newGoodsTotal) {
                // With the "new_grid" tag and false, FetchListener parses the reply into that one
                // floor without clearing the old floors first.
                fuShiPage.fetchData(UrlBuilder.buildUrl("api/korea?action=ActivityListFloor&activitySign=home_page_fushi&is_assoc=1&page="
                        + (loaded / fuShiPage.newGoodsPageSize + 1)), "new_grid", false);
            }
        } else {
            int loaded = discoverPage.goodsList.size();
            if (!discoverPage.loading && discoverPage.pageSize > 0 && loaded < discoverPage.totalCount) {
                discoverPage.loadFloor(UrlBuilder.buildUrl("api/korea?action=ActivityListFloor&activitySign=home_page_faxian&is_assoc=1&page="
                        + (loaded / discoverPage.pageSize + 1)), "", false);
            }
        }
    }
}

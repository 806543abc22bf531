/*
 * Runnable posted to rerun a home page's first load. It holds either a HomeFuShiFragment or a
 * HomeDiscoverFragment, with the other field null, and run picks whichever one is set.
 */
package com.b5m.korea.fragments;

/**
 * The delayed reload of a pulled-down home page: its floors again, replacing the old ones.
 */
class RefreshRunnable implements Runnable {
    final HomeFuShiFragment fuShiPage;
    final HomeDiscoverFragment discoverPage;

    RefreshRunnable(HomeFuShiFragment page) {
        this.fuShiPage = page;
        this.discoverPage = null;
    }

    RefreshRunnable(HomeDiscoverFragment page) {
        this.fuShiPage = null;
        this.discoverPage = page;
    }

    @Override
    public void run() {
        if (fuShiPage != null) {
            // The true argument asks for the load that replaces the page's current floors rather
            // than adding to them.
            fuShiPage.loadHomeData(true);
        } else {
            discoverPage.requestFloor(true);
        }
    }
}

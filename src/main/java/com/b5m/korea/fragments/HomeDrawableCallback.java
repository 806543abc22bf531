/*
 * Routes invalidation of a drawable to the home search bar by setting that drawable as the bar's
 * background again, so each change to it is redrawn; scheduling requests are ignored.
 */
package com.b5m.korea.fragments;

import android.graphics.drawable.Drawable;

class HomeDrawableCallback implements Drawable.Callback {
    final HomeTabFragment fragment;

    HomeDrawableCallback(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        fragment.searchBar.setBackgroundDrawable(who);
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {

    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {

    }
}

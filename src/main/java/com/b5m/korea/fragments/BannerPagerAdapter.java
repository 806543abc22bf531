/*
 * Feeds HomeFuShiFragment's bannerFragments list to a fragment pager, reading the list afresh on
 * every call.
 */
package com.b5m.korea.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The banner pages of HomeFuShiFragment; every page counts as changed, so a reload rebuilds them.
 */
class BannerPagerAdapter extends FragmentPagerAdapter {
    final HomeFuShiFragment page;

    BannerPagerAdapter(HomeFuShiFragment page, FragmentManager manager) {
        super(manager);
        this.page = page;
    }

    @Override
    public Fragment getItem(int position) {
        return page.bannerFragments.get(position);
    }

    @Override
    public int getCount() {
        return page.bannerFragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags its fragments by this id. Using the fragment's hash code lets
        // a new fragment at the same position get its own slot instead of reusing the old one.
        return page.bannerFragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

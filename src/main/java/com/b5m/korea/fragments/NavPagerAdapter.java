/*
 * Pager adapter that serves HomeContainerFragment's fragments list directly. Position i is
 * fragments.get(i), and the count follows the list size at each call, so the pager must be told
 * whenever the list changes.
 */
package com.b5m.korea.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pages of HomeContainerFragment, one per navigation tab, in tab order.
 */
class NavPagerAdapter extends FragmentPagerAdapter {
    final HomeContainerFragment fragment;

    NavPagerAdapter(HomeContainerFragment fragment, FragmentManager manager) {
        super(manager);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragment.fragments.size();
    }
}

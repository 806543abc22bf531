/*
 * Reads pages live from the activity's fragments list, so that list must be filled before the
 * pager asks for items.
 */
package com.b5m.korea.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The three goods tabs of OrderGoodsActivity, one page per fragment of its list.
 */
class TabPagerAdapter extends FragmentPagerAdapter {
    final OrderGoodsActivity activity;

    TabPagerAdapter(OrderGoodsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is used as the list index, so pages appear in list order;
        // FragmentPagerAdapter calls this only once per position.
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}

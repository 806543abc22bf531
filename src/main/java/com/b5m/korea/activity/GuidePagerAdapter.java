/*
 * Serves fragments by position from a list fixed at construction; FragmentPagerAdapter keeps
 * created pages in the fragment manager, so getItem runs only the first time a position is needed.
 */
package com.b5m.korea.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the intro and advert screens, one fragment each.
 */
class GuidePagerAdapter extends FragmentPagerAdapter
{
    /**
     * The caller's list is kept, not copied, so it is shared with the code that built it.
     */
    final List<Fragment> pages;

    GuidePagerAdapter( FragmentManager manager, List<Fragment> pages )
    {
        super( manager );
        this.pages = pages;
    }

    @Override
    public Fragment getItem( int position )
    {
        return pages.get( position );
    }

    @Override
    public int getCount()
    {
        return pages.size();
    }
}

/*
 * Holds the exit position given by GuideActivity and compares each newly selected page against it;
 * selecting the exit page opens the main tabs, and any other page does nothing.
 */
package com.b5m.korea.activity;

import android.support.v4.view.ViewPager;

/**
 * Leaves the advert pages for the main tabs when the user swipes onto the empty page after the last advert.
 */
class GuidePageListener extends ViewPager.SimpleOnPageChangeListener
{
    final GuideActivity activity;
    final int exitPage;

    GuidePageListener( GuideActivity guideActivity, int exitPage )
    {
        activity = guideActivity;
        this.exitPage = exitPage;
    }

    @Override
    public void onPageSelected( int position )
    {
        if ( position == exitPage )
        {
            activity.openMainTabs();
        }
    }
}

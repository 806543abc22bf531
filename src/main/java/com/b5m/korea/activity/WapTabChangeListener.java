/*
 * On each tab change, it selects the tab's index in the host, switches the previous tab's icon
 * back to its normal image and sets the new tab's selected image.
 */
package com.b5m.korea.activity;

import android.widget.TabHost;

class WapTabChangeListener implements TabHost.OnTabChangeListener
{
    final WapTabActivity activity;

    WapTabChangeListener( WapTabActivity wapTabActivity )
    {
        activity = wapTabActivity;
    }

    @Override
    public void onTabChanged( String tabId )
    {
        int pos = activity.getTabIndex( tabId );
        activity.tabHost.setCurrentTab( pos );
        // "-1" means no tab was selected before, so there is no old icon to reset.
        if ( !activity.currentTabId.equals( "-1" ) )
        {
            activity.updateTabIcon( activity.currentTabId, false );
        }
        activity.updateTabIcon( tabId, true );
    }
}

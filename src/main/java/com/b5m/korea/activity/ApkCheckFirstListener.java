/*
 * Receives the result of the first update check, which checkUpdate starts when no NowTime is
 * stored, and shows the activity's update dialog only when an update exists.
 */
package com.b5m.korea.activity;

import com.b5m.korea.property.APKVersion;
import com.b5m.korea.property.ApkUpdater;

class ApkCheckFirstListener implements ApkUpdater.UpdateCallback
{
    final WapTabActivity activity;

    ApkCheckFirstListener( WapTabActivity wapTabActivity )
    {
        activity = wapTabActivity;
    }

    @Override
    public void onResult( boolean hasUpdate, APKVersion info )
    {
        if ( hasUpdate )
        {
            activity.updateHelper.showUpdateDialog( info );
        }
    }
}

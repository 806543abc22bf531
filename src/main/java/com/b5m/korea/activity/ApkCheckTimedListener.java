/*
 * Receives the result of a repeat update check, which checkUpdate starts only when the day count
 * between today and the stored NowTime is above zero. When an update exists, it shows the update
 * dialog.
 */
package com.b5m.korea.activity;

import com.b5m.korea.property.APKVersion;
import com.b5m.korea.property.ApkUpdater;

class ApkCheckTimedListener implements ApkUpdater.UpdateCallback
{
    final WapTabActivity activity;

    ApkCheckTimedListener( WapTabActivity wapTabActivity )
    {
        activity = wapTabActivity;
    }

    @Override
    public void onResult( boolean hasUpdate, APKVersion info )
    {
        // checkUpdate always creates updateHelper before building this listener, so it is set
        // here.
        if ( hasUpdate )
            activity.updateHelper.showUpdateDialog( info );
    }
}

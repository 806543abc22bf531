/*
 * Handles the new-install statistics call. On a reply it records the install event and clears the
 * newInstall flag, so checkNewInstall stops sending the call on later starts.
 */
package com.b5m.korea.activity;

import com.android.volley.api.ResponseListener2;
import com.android.volley.api.BaseResponse2;
import com.b5m.core.commons.PrefsHelper;

class NewInstallCallback extends ResponseListener2
{
    final WapTabActivity activity;

    NewInstallCallback( WapTabActivity wapTabActivity )
    {
        activity = wapTabActivity;
    }

    @Override
    public void onResponse( BaseResponse2 response )
    {
        activity.trackEvent( "event_newInstall", "" );
        PrefsHelper.putBoolean( "newInstall", false );
    }
}

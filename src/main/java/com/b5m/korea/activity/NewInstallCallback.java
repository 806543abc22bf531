package com.b5m.korea.activity;

import com.android.volley.api.h;
import com.android.volley.api.j;
import com.b5m.core.commons.PrefsHelper;

class NewInstallCallback extends h
{
    final WapTabActivity activity;

    NewInstallCallback( WapTabActivity wapTabActivity )
    {
        activity = wapTabActivity;
    }

    @Override
    public void b( j response )
    {
        activity.trackEvent( "event_newInstall", "" );
        PrefsHelper.putBoolean( "newInstall", false );
    }
}

package com.b5m.korea.activity;

import com.android.volley.api.h;
import com.android.volley.api.j;

class ExitAppCallback extends h
{
    final WapTabActivity activity;

    ExitAppCallback( WapTabActivity wapTabActivity )
    {
        activity = wapTabActivity;
    }

    @Override
    public void b( j response )
    {
        super.b( response );
        activity.trackEvent( "event_exitapp", "" );
    }
}

/*
 * Callback for the exit statistics call made on the second back press. When the server answers, it
 * records the exit analytics event through the activity.
 */
package com.b5m.korea.activity;

import com.android.volley.api.ResponseListener2;
import com.android.volley.api.BaseResponse2;

class ExitAppCallback extends ResponseListener2
{
    final WapTabActivity activity;

    ExitAppCallback( WapTabActivity wapTabActivity )
    {
        activity = wapTabActivity;
    }

    @Override
    public void onResponse( BaseResponse2 response )
    {
        super.onResponse( response );
        activity.trackEvent( "event_exitapp", "" );
    }
}

package com.b5m.korea.activity;

import android.text.TextUtils;

import com.android.volley.api.h;
import com.android.volley.api.j;
import com.android.volley.y;
import com.b5m.core.commons.PrefsHelper;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.b.AppConfigManager;

class AppConfigCallback extends h
{
    final WapTabActivity activity;

    AppConfigCallback( WapTabActivity wapTabActivity )
    {
        activity = wapTabActivity;
    }

    @Override
    public void b( j response )
    {
        super.b( response );
        String datas = response.aO;
        if ( response != null && !TextUtils.isEmpty( datas ) )
        {
            AppConfigManager.getInstance().parseConfig( datas );
            PrefsHelper.putString( ApiHelper.buildApiUrl( "api/appKoreaConfig" ), datas );
            activity.refreshTabs();
        }
    }

    @Override
    public void d( y volleyerror )
    {
        super.d( volleyerror );
    }
}

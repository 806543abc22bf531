/*
 * Handles the reply to the app config request. A non-empty JSON body is parsed into
 * AppConfigManager, stored in preferences under the config API URL, and then the tabs are rebuilt.
 * On error the tabs are rebuilt from the config the manager already holds.
 */
package com.b5m.korea.activity;

import android.text.TextUtils;

import com.android.volley.api.ResponseListener2;
import com.android.volley.api.BaseResponse2;
import com.android.volley.VolleyError;
import com.b5m.core.commons.PrefsHelper;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.b.AppConfigManager;

class AppConfigCallback extends ResponseListener2
{
    final WapTabActivity activity;

    AppConfigCallback( WapTabActivity wapTabActivity )
    {
        activity = wapTabActivity;
    }

    @Override
    public void onResponse( BaseResponse2 response )
    {
        super.onResponse( response );
        String datas = response.json;
        if ( response != null && !TextUtils.isEmpty( datas ) )
        {
            AppConfigManager.getInstance().parseConfig( datas );
            PrefsHelper.putString( ApiHelper.buildApiUrl( "api/appKoreaConfig" ), datas );
            // refreshTabs also selects the tab asked for in the starting extras, so it has to run
            // after parseConfig has replaced the config.
            activity.refreshTabs();
        }
    }

    @Override
    public void onError( VolleyError volleyerror )
    {
        super.onError( volleyerror );
        // without the server's config the tabs come from the one AppConfigManager holds (assets/b5m_tabs.json)
        activity.refreshTabs();
    }
}

/*
 * Handles the start-page reply on the splash screen. A non-empty body is parsed as a list of
 * adverts and kept on the activity, and navigation is posted one second later. On error the screen
 * navigates at once with no adverts.
 */
package com.b5m.korea.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.api.ResponseListener2;
import com.android.volley.api.BaseResponse2;
import com.android.volley.VolleyError;
import com.b5m.korea.modem.AdvertItem;

import java.util.ArrayList;

class SplashConfigCallback extends ResponseListener2
{
    final SplashActivity activity;

    SplashConfigCallback( SplashActivity splashactivity )
    {
        activity = splashactivity;
    }

    @Override
    public void onResponse( BaseResponse2 response )
    {
        super.onResponse( response );
        String datas = response.json;
        if ( response != null && !TextUtils.isEmpty( datas ) )
        {
            try
            {
                activity.list = (ArrayList<AdvertItem>) JSON.parseArray( datas, AdvertItem.class );
            }
            catch ( JSONException e )
            {
                // A body that is not a valid advert array leaves the list unset, so navigateNext
                // goes to the introduce or main screen instead of the guide.
                e.printStackTrace();
            }
        }
        activity.mHandler.postDelayed( activity.delayedStartTask, 1000L );
    }

    @Override
    public void onError( VolleyError volleyerror )
    {
        super.onError( volleyerror );
        activity.navigateNext( null );
    }
}

package com.b5m.korea.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.api.h;
import com.android.volley.api.j;
import com.android.volley.y;
import com.b5m.korea.modem.AdvertItem;

import java.util.ArrayList;

class SplashConfigCallback extends h
{
    final SplashActivity activity;

    SplashConfigCallback( SplashActivity splashactivity )
    {
        activity = splashactivity;
    }

    @Override
    public void b( j response )
    {
        super.b( response );
        String datas = response.aO;
        if ( response != null && !TextUtils.isEmpty( datas ) )
        {
            try
            {
                activity.list = (ArrayList<AdvertItem>) JSON.parseArray( datas, AdvertItem.class );
            }
            catch ( JSONException e )
            {
                e.printStackTrace();
            }
        }
        activity.mHandler.postDelayed( activity.delayedStartTask, 1000L );
    }

    @Override
    public void d( y volleyerror )
    {
        super.d( volleyerror );
        activity.navigateNext( null );
    }
}

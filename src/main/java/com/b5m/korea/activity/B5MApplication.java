/*
 * Sets up the process at start. It builds the RetrofitApiClient that getAppModel hands out, then
 * initialises Volley, the cache entry factory, push settings and TalkingData tracking.
 */
package com.b5m.korea.activity;

import android.content.Context;

import com.b5m.core.activity.CoreApplication;
import com.b5m.core.cache.DataCacheManager;
import com.b5m.korea.KoreaConstants;
import com.b5m.korea.detail.scheme.UrlRequestFactory;
import com.b5m.korea.model.api.RetrofitApiClient;
import com.tendcloud.appcpa.TalkingDataAppCpa;

/**
 * 应用程序
 *
 */
public class B5MApplication extends CoreApplication {
    /**
     * This is null until onCreate runs and is replaced each time it runs, so read it only after
     * the application has started.
     */
    private static RetrofitApiClient appModel;

    public static RetrofitApiClient getAppModel() {
        return appModel;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appModel = new RetrofitApiClient();
        com.android.volley.api.VolleyManager.init(this);

        DataCacheManager.getInstance().setEntryFactory(new UrlRequestFactory());

        com.umeng.message.example.PushSettings.getInstance().setupPush(getApplicationContext());

        initAnalytics(getApplicationContext(), "YOUR_TALKINGDATA_APP_ID", KoreaConstants.CHANNEL_ID);

    }

    private void initAnalytics(Context context, String appKey, String channelId) {
        TalkingDataAppCpa.init(context, appKey, channelId);
    }


}

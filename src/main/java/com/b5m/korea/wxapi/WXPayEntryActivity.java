/*
 * WeChat callback activity for payment results. It builds an IWXAPI with the app id read from
 * PlatformConfig when the activity is constructed, then lets it dispatch the launching intent. A
 * type 5 response is posted to the default EventBus as a ResultEvent carrying the error code and
 * ShareManager's redirect URL, and every response closes the activity.
 */
package com.b5m.korea.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.b5m.core.activity.CoreApplication;
import com.b5m.korea.events.ResultEvent;
import com.b5m.korea.pay.ShareManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private String appId = PlatformConfig.getAppId();
    private String transaction = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(CoreApplication.getInstance(), appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Keeps the request's transaction id; the request itself is not answered.
        transaction = req.transaction;
        switch (req.getType()) {
            default:
                break;
        }
    }

    // type 5 is the pay response
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == 5) {
            Bundle bundle = new Bundle();
            bundle.putString("url", ShareManager.getInstance().getRedirectUrl());
            EventBus.getDefault().post(new ResultEvent(resp.errCode, bundle));
        }
        finish();
    }

}

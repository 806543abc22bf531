/*
 * Activity that Weibo SDK share results come back to. On creation and on every later intent it
 * fetches the share channel keyed "WB" from ShareManager and passes it the intent, with this
 * activity as the request and response handler. Both callbacks log what arrived and then close the
 * activity.
 */
package com.b5m.korea.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.b5m.korea.pay.ShareManager;
import com.b5m.korea.pay.WeiboShare;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.ProvideMessageForWeiboRequest;

public class SinaEntryActivity extends Activity implements IWeiboHandler.Request, IWeiboHandler.Response {

    private final String APP_KEY = "YOUR_DEBUG_WEIBO_APP_KEY";

    public SinaEntryActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The channel is cast to WeiboShare; if getChannel returns null the next line throws a
        // NullPointerException.
        WeiboShare weiboShare = (WeiboShare) ShareManager.getInstance().getChannel("WB");
        weiboShare.handleResponse(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An already running instance gets its new intent here, while getIntent would still return
        // the old one, so the new intent is passed on directly.
        super.onNewIntent(intent);
        WeiboShare weiboShare = (WeiboShare) ShareManager.getInstance().getChannel("WB");
        weiboShare.handleResponse(intent, this);
    }

    @Override
    public void onRequest(BaseRequest request) {
        Log.i("onRequest", "onRequest");
        if (request instanceof ProvideMessageForWeiboRequest) {
            ProvideMessageForWeiboRequest message = (ProvideMessageForWeiboRequest) request;

        }
        request.getType();
        // Whatever request arrives, the activity closes after logging it.
        finish();
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        Log.i("onResponse", "baseResponse:" + baseResponse.errMsg);
        // Every error code takes the default branch, so success and failure both end in finish.
        switch (baseResponse.errCode) {
            default:
                break;
        }
        finish();
    }
}

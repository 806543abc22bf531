/*
 * WeChat callback activity for login. It registers the app, and the SDK then reports the result of
 * an auth request to onResp. A successful SendAuth response yields a code, which UserInfoThread
 * exchanges over HTTP for an access token and openid before fetching the user profile. The profile
 * fields are packed into a Bundle and handed to LoginHandler, which posts them and finishes the
 * activity on the handler's thread. Every failure path also ends by finishing the activity.
 */
package com.b5m.korea.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.b5m.korea.activity.B5MApplication;
import com.b5m.korea.utils.JsKeyUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private Handler mHandler = new LoginHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls use the same app id from PlatformConfig. handleIntent parses the launching
        // intent and calls onReq or onResp on this activity.
        api = WXAPIFactory.createWXAPI(B5MApplication.getInstance(), PlatformConfig.getAppId());
        api.registerApp(PlatformConfig.getAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored first so that later getIntent calls see it, then it is
        // dispatched the same way as in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a SendAuth response with errCode 0 continues. Failed auth and every other response
        // type just close the activity.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == 0) {
                Bundle bData = new Bundle();
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                // Exchanges the code using the app id and secret. baseUrl is prefixed directly, so
                // its trailing slash is what separates it from oauth2/.
                String url = String.format(
                        "%soauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                        PlatformConfig.baseUrl, PlatformConfig.getAppId(), PlatformConfig.appSecret, authResp.code
                );
                // The network calls run on a worker thread, and their result comes back through
                // mHandler, which also finishes the activity.
                new UserInfoThread(url).start();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    // Exchanges the auth code for a token, then loads the user profile
    private class UserInfoThread extends Thread {
        private String url = "";

        public UserInfoThread(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // An empty or null response sends what 0 so the activity closes. Comparing against the
            // literal first means a null body does not throw.
            String jsonStr = JsKeyUtils.httpGet(url);
            try {
                if (!"".equals(jsonStr) && null != jsonStr) {
                    JSONObject obj = new JSONObject(jsonStr);
                    // getString throws when a key is missing, as in an error reply, and the catch
                    // below then sends what 0.
                    String openid = obj.getString("openid");
                    String access_token = obj.getString("access_token");
                    // The second request fetches the profile using the token and openid from the
                    // first reply.
                    String infoUrl = JsKeyUtils.httpGet(String.format("%suserinfo?access_token=%s&openid=%s", PlatformConfig.baseUrl, access_token, openid));
                    JSONObject infoObj = new JSONObject(infoUrl);
                    String nickname = infoObj.getString("nickname");
                    int sexNumber = infoObj.getInt("sex");
                    Bundle bundle = new Bundle();
                    bundle.putString("nickname", nickname);
                    // A sex value of 2 maps to 女, and every other value maps to 男.
                    if (sexNumber == 2) {
                        bundle.putString("gender", "女");
                    } else{
                        bundle.putString("gender", "男");
                    }
                    bundle.putString("openid", openid);
                    bundle.putString("accesstoken", access_token);
                    // optString does not throw for absent fields, so these optional values never
                    // abort the login.
                    bundle.putString("unionid", infoObj.optString("unionid"));
                    bundle.putString("avatar", infoObj.optString("headimgurl"));
                    bundle.putString("city", infoObj.optString("city"));
                    bundle.putString("loginType", "5");
                    Message msg = Message.obtain();
                    msg.setData(bundle);
                    // what 1 tells LoginHandler to post this bundle and then finish the activity.
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a JSON parse error, still closes the activity through
                // what 0.
                mHandler.sendEmptyMessage(0);
            }
        }
    }
}

/*
 * JavaScript bridge for the share channel that ShareManager registers under "WX", fetched once at
 * construction. Pages call its public methods with a Bundle holding "args" and, for
 * weixinInstalled, "callbackId". weixinInstalled answers the page directly through the web view.
 * weixinLogin and weixinpay first store a callback URL on the ShareManager singleton and then hand
 * off to the channel, and weixinshare hands off directly. Each of the three hand-offs uses the
 * bridge's context as an Activity.
 */
package com.b5m.korea.jspackage;

import android.app.Activity;
import android.os.Bundle;

import com.b5m.core.webui.JsBridge;
import com.b5m.korea.pay.ShareContent;
import com.b5m.korea.pay.ShareManager;
import com.b5m.korea.pay.WeChatShare;

import org.json.JSONException;
import org.json.JSONObject;

public class JSWeixin extends JsBridge {

    /**
     * Holds the last success_return value passed to weixinpay; it starts as an empty string.
     */
    private String paybackUrl = "";
    private WeChatShare wxManager;

    public JSWeixin() {
        ShareManager shareManager = ShareManager.getInstance();
        // The cast requires the "WX" channel to be a WeChatShare, otherwise construction throws
        // ClassCastException.
        wxManager = (WeChatShare) shareManager.getChannel("WX");
    }

    private ShareContent getShareEntity(JSONObject object) {
        // Missing keys become empty strings rather than null, and the page's "thumb" key supplies
        // the image URL.
        String url = object.optString("url", "");
        String imgurl = object.optString("thumb", "");
        String desc = object.optString("description", "");
        String title = object.optString("title", "");
        // Arguments go in the order url, image, title, description, which differs from the order
        // of the reads above.
        return new ShareContent(url, imgurl, title, desc);
    }

    @SuppressWarnings("unused")
    public void weixinInstalled(Bundle bundle) {
        try {
            JSONObject object = new JSONObject();
            // The value stored is the JSON boolean returned by isAvailable().
            object.put("result", wxManager.isAvailable());
            // The callbackId is quoted as a JS string literal; for example, id cb1 and an
            // available channel give window.B5MApp.callback("cb1",{"result":true});.
            String script = String.format("window.B5MApp.callback(%s,%s);",
                                          JSONObject.quote(bundle.getString("callbackId")),
                                          object.toString());
            uiManager.getWebView().loadUrl(script);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    public void weixinLogin(Bundle bundle) {
        try {
            JSONObject json = new JSONObject(bundle.getString("args"));
            // Example: redirect_uri "r?a=1" with no b5mstate gives "r?a=1&b5mstate=0", and a
            // missing redirect_uri gives "&b5mstate=0".
            String url = String.format("%s&b5mstate=%s", json.optString("redirect_uri"), json.optString("b5mstate", "0"));
            ShareManager.getInstance().setCallbackUrl(url);
        } catch (JSONException jex) {
            jex.printStackTrace();
        }
        // This runs even when args failed to parse, in which case the callback URL keeps its
        // earlier value; getContext() must be an Activity or the cast throws.
        wxManager.prepare((Activity) getContext());
    }

    @SuppressWarnings("unused")
    public void weixinpay(Bundle bundle) {
        JSONObject json = jsonQuery(bundle.getString("args"));
        // A missing success_return stores an empty string, both in the field and as the
        // ShareManager callback URL.
        paybackUrl = json.optString("success_return", "");
        ShareManager.getInstance().setCallbackUrl(paybackUrl);
        // The whole parsed args object is passed to the channel's pay method.
        wxManager.pay(json);

    }

    @SuppressWarnings("unused")
    public void weixinshare(Bundle bundle) {
        JSONObject json = jsonQuery(bundle.getString("args"));
        ShareContent sc = getShareEntity(json);
        // The "WX" channel is looked up again here instead of using wxManager, and the scene falls
        // back to 0 when absent.
        ShareManager.getInstance()
                    .getChannel("WX")
                    .share(sc, json.optInt("scene", 0), (Activity) getContext());
    }
}

/*
 * Carries login state between the page and the native app. It reports a login, logs out, opens the
 * native login screen, and answers whether a user is logged in with a callback built from
 * {"isLogined": true|false}.
 */
package com.b5m.korea.jspackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.utils.JsUtils;
import com.b5m.core.webui.JsBridge;
import com.b5m.korea.activity.LoginActivity;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.korea.events.CartChangedEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class JSLogin extends JsBridge {

    public void loginSuccess(final Bundle b) {
        // Posted sticky, so a subscriber that registers after this call still receives the latest
        // CartChangedEvent.
        EventBus.getDefault().postSticky(
                new CartChangedEvent(1));
        Log.i("JSCommon", "loginSuccess  " + b);
    }


    public void exitLogin(final Bundle b) {

        Log.i("JSCommon", "exitLogin  " + b);
        // The session is cleared before the tab screen starts, so that screen opens logged out.
        // "tabId" "0" is put as a string, the same form navigator sends.
        UrlUtils.clearUserSession();
        b.putString("tabId", "0");
        ActivityLauncher.startWithExtras((Activity) getContext(),
                WapTabActivity.class, b);
    }


    public void loginNative(final Bundle b) {
        Intent loginAction = new Intent();
        loginAction.setClass(getContext(), LoginActivity.class);
        // A null bundle still opens the login screen, just without extras.
        if (null != b) {
            loginAction.putExtras(b);
        }
        getContext().startActivity(loginAction);

    }


    public void checkIsLogined(final Bundle b) {
        String callbackId = optString(b, "callbackId");
        boolean isLogined = ClientInfo.getInstance().isLoggedIn();

        JSONObject jo = new JSONObject();

        try {
            jo.put("isLogined", isLogined);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = JsUtils.buildCallback(callbackId, jo);
        uiManager.loadUrl(url);

        Log.i("JSCommon", "checkIsLogined  " + isLogined);
    }
}

/*
 * Handles the page's navigation calls, each a method that takes the bridge Bundle. Close requests
 * go to the inherited uiManager. Open requests are either taken by JsUtils.handleUrl or launch
 * ActionActivity with the caller's bundle as extras. A non-empty "query" sent with an open is kept
 * in CacheManager under "actionGetQuery", and a later actionGetQuery call returns it through a
 * JavaScript callback. commonParams gathers device and session fields from ClientInfo into one
 * JSON object and returns it the same way.
 */
package com.b5m.korea.jspackage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.CacheManager;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.utils.JsUtils;
import com.b5m.core.webui.JsBridge;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.core.activity.CoreApplication;
import com.b5m.korea.activity.B5TBrowserActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JSAction extends JsBridge {

    /**
     * actionBack and actionClose both just close the current page, and actionDismiss only logs.
     * The bundle is logged but never read.
     */
    public void actionBack(final Bundle b) {
        uiManager.closePage();
        Log.i("JSAction", "actionBack  " + b);
    }


    public void actionClose(final Bundle b) {
        uiManager.closePage();

        Log.i("JSAction", "actionClose  " + b);
    }


    public void actionDismiss(final Bundle b) {

        Log.i("JSAction", "actionDismiss  " + b);
    }


    public void actionGetQuery(final Bundle b) {
        final String callbackId = optString(b, "callbackId");

        // The value is whatever the last actionOpen with a non-empty "query" stored. An open with
        // an empty query never replaces it, so an older query can be returned.
        final String query = (String) CacheManager.get("actionGetQuery");

        uiManager.loadUrl(JsUtils.buildQueryCallback(callbackId, query));


        Log.i("JSAction", "actionGetQuery  " + b);
    }


    public void actionOpen(final Bundle b) {
        String page = optString(b, "page");
        // Copies "page" into "url" before the bundle becomes the launched activity's extras, so
        // the address can be read under either key.
        b.putString("url", page);
        // When handleUrl returns true, the URL was dealt with there. No activity is launched and
        // no query is cached.
        if (JsUtils.handleUrl(page, (Activity) getContext())) {
            return;
        }
        ActivityLauncher.startWithExtras((Activity) getContext(),
                ActionActivity.class, b);

        // The query is cached under the same key that actionGetQuery reads, and only after the
        // activity launch has been requested.
        final String query = optString(b, "query");

        if (!TextUtils.isEmpty(query)) {

            CacheManager.put("actionGetQuery", query);

        }
        Log.i("JSAction", "actionOpen  " + b);
    }


    public void actionOpenBrowser(final Bundle b) {
        try {
            // Only "page" from the "args" JSON is passed on to B5TBrowserActivity. A malformed
            // args string is printed, and nothing is launched.
            String argsJsonStr = b.getString("args");
            JSONObject json = new JSONObject(argsJsonStr);

            Bundle ab = new Bundle();
            ab.putString("page", json.optString("page"));
            ActivityLauncher.startWithExtras((Activity) getContext(),
                    B5TBrowserActivity.class, ab);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void commonParams(final Bundle b) {
        String callbackId = optString(b, "callbackId");
        JSONObject jo = new JSONObject();

        try {
            jo.put("age", "??");
            jo.put("appChannel", ClientInfo.getInstance().channel);
            jo.put("appDevice", ClientInfo.getInstance().deviceModel);
            jo.put("appImei", ClientInfo.getInstance().getDeviceID(CoreApplication.getContext()));
            jo.put("appOs", ClientInfo.getInstance().osVersion);
            jo.put("appSource", "b5m");
            jo.put("appUserId", ClientInfo.getInstance().getUserId());
            jo.put("appVersion", ClientInfo.getInstance().appVersion);
            jo.put("appkey", ClientInfo.getInstance().appKey);
            jo.put("channelCode", ClientInfo.getInstance().getChannelCode());
            jo.put("dev", "android");
            jo.put("did", ClientInfo.getInstance().deviceId);
            jo.put("ip", ClientInfo.getInstance().getLocalIpAddress());
            jo.put("mob", ClientInfo.getInstance().phoneNumber);
            jo.put("sessionId", ClientInfo.getInstance().getSessionId());
            // "t" is taken in epoch milliseconds at the moment of each call.
            jo.put("t", System.currentTimeMillis());
            jo.put("mac", ClientInfo.getInstance().getDeviceID(CoreApplication.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The callback is sent even if a put threw partway. In that case it holds only the fields
        // added before the exception.
        String url = JsUtils.buildCallback(callbackId, jo);
        uiManager.loadUrl(url);
    }
}

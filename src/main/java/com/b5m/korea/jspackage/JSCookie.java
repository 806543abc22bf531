/*
 * Lets the page write and read cookies by domain and name. setCookieValue passes the three bundle
 * fields to UrlUtils.setCookie. getCookieValue looks the value up through ClientInfo and returns
 * {"value": ...} through a JavaScript callback.
 */
package com.b5m.korea.jspackage;

import android.os.Bundle;
import android.util.Log;

import com.b5m.core.commons.ClientInfo;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.utils.JsUtils;
import com.b5m.core.webui.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class JSCookie extends JsBridge {

    public void setCookieValue(final Bundle b) {

        String name = optString(b, "name");
        String domain = optString(b, "domain");
        String value = optString(b, "value");

        UrlUtils.setCookie(domain, name, value);

        Log.i("setCookieValue", "setCookieValue  " + b);
    }


    public void getCookieValue(final Bundle b) {
        String callbackId = optString(b, "callbackId");
        String name = optString(b, "name");
        String domain = optString(b, "domain");
        JSONObject o = new JSONObject();
        try {

            String value = ClientInfo.getInstance().getCookie2(domain, name);

            // A missing cookie is sent as the string "false" rather than null, giving
            // {"value":"false"}.
            o.put("value", value != null ? value : "false");
            Log.i("getCookieValue", "getCookieValue  " + b + "value= " + value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback runs even if the put threw. In that case it carries an empty object.
        uiManager.loadUrl(JsUtils.buildCallback(callbackId, o));
    }
}

/*
 * Turns a network response into a JavaScript callback for the page that asked for it. The outcome
 * is wrapped in a JSON object with a string code, passed through JsUtils.buildCallback with the
 * stored callbackId, and loaded through the request's uiManager.
 */
package com.b5m.korea.jspackage;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;
import com.b5m.core.utils.JsUtils;

import org.json.JSONException;
import org.json.JSONObject;

class JSRequestCallback extends ResponseListener2 {

    final JSRequest request;
    final String callbackId;

    JSRequestCallback(JSRequest jsRequest, String callbackId) {
        this.request = jsRequest;
        this.callbackId = callbackId;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        String body = response.json;
        // An empty or null body sends no callback at all, so the page gets no reply for this
        // request.
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject object = new JSONObject();
                // Code "0" marks success, and the raw body goes under "response" as a string, not
                // as parsed JSON.
                object.put("code", "0");
                object.put("response", body);
                request.uiManager.loadUrl(JsUtils.buildCallback(callbackId, object));
            } catch (JSONException jex) {
                jex.printStackTrace();
            }

        }
    }

    @Override
    public void onError(VolleyError error) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Code "-1" marks failure; org.json drops a key whose value is null, so a null error
            // message leaves "message" out.
            jsonObject.put("code", "-1");
            jsonObject.put("message", error.getMessage());
            request.uiManager.loadUrl(JsUtils.buildCallback(callbackId, jsonObject));
        } catch (JSONException jex) {
            jex.printStackTrace();
        }
    }
}

/*
 * Turns the server's version-check reply into an APKVersion stored on the updater, then reports
 * the result to the update callback.
 */
package com.b5m.korea.property;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;

import org.json.JSONException;
import org.json.JSONObject;

class VersionResponseHandler extends ResponseListener2 {
    /**
     * owning updater
     */
    final ApkUpdater updater;

    VersionResponseHandler(ApkUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onResponse(BaseResponse2 baseResponse) {
        super.onResponse(baseResponse);
        String responseString = null;
        if (baseResponse != null)
            responseString = baseResponse.json;
        // The substring test only filters the reply. A missing or non-object "version" key is
        // caught below as a JSONException.
        if (!TextUtils.isEmpty(responseString)
                && responseString.indexOf("version") != -1) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(responseString).getJSONObject("version");
                // fastjson maps the object's keys onto APKVersion's public fields.
                updater.remoteVersion  = JSON.parseObject("" + jsonObj, APKVersion.class);
                if (null != updater.remoteVersion)
                    updater.hasNewVersion = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Also reached when parsing fails, in which case the updater's earlier values are
        // reported.
        if (null != updater.updateCallback)
            updater.updateCallback.onResult(updater.hasNewVersion, updater.remoteVersion);
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        if (updater.updateCallback!=null) {
            // A network or server error is reported as no update available.
            updater.updateCallback.onResult(false, null);
        }
    }
}

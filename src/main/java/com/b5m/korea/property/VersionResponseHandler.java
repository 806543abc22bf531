package com.b5m.korea.property;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.api.h;
import com.android.volley.api.j;
import com.android.volley.y;

import org.json.JSONException;
import org.json.JSONObject;

class VersionResponseHandler extends h {
    /**
     * owning updater
     */
    final ApkUpdater updater;

    VersionResponseHandler(ApkUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void b(j baseResponse) {
        super.b(baseResponse);
        String responseString = null;
        if (baseResponse != null)
            responseString = baseResponse.aO;
        if (!TextUtils.isEmpty(responseString)
                && responseString.indexOf("version") != -1) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(responseString).getJSONObject("version");
                updater.remoteVersion  = JSON.parseObject("" + jsonObj, APKVersion.class);
                if (null != updater.remoteVersion)
                    updater.hasNewVersion = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (null != updater.updateCallback)
            updater.updateCallback.onResult(updater.hasNewVersion, updater.remoteVersion);
    }

    @Override
    public void d(y error) {
        super.d(error);
        if (updater.updateCallback!=null) {
            updater.updateCallback.onResult(false, null);
        }
    }
}

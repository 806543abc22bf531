/*
 * Listener for the request sent by ApiHelper.syncUserInfo. It logs a fixed message and records the
 * outcome in the SYN_USERINFO preference: true on a response, false on an error.
 */
package com.b5m.korea.b;

import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;
import com.b5m.core.commons.PrefsHelper;

final class UserInfoSyncCallback extends ResponseListener2 {
    @Override
    public void onResponse(BaseResponse2 baseResponse2){
        super.onResponse(baseResponse2);
        android.util.Log.i("onResponse", "同步成功!");
        // Any response counts as success, and its content is not read.
        PrefsHelper.putBoolean("SYN_USERINFO", true);
    }

    @Override
    public void onError(VolleyError volleyError) {
        super.onError(volleyError);
        android.util.Log.i("onResponse", "同步失败!");
        PrefsHelper.putBoolean("SYN_USERINFO", false);
    }
}

package com.b5m.korea.b;

import android.util.Log;

import com.android.volley.y;
import com.b5m.core.commons.ApiRequest;

final class UserInfoSyncCallback extends com.android.volley.a.h {
    @Override
    public void b(com.android.volley.a.j baseResponse2){
        super.b(baseResponse2);
        android.util.Log.i("onResponse", "同步成功!");
        ApiRequest.putBoolean("SYN_USERINFO", true);
    }

    @Override
    public void d(y volleyError) {
        super.d(volleyError);
        android.util.Log.i("onResponse", "同步失败!");
        ApiRequest.putBoolean("SYN_USERINFO", false);
    }
}

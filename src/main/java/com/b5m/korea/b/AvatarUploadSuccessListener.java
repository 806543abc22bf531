package com.b5m.korea.b;

import android.text.TextUtils;

import com.android.volley.t;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadSuccessListener implements t.b_2 {
    final UserInfoUpdater owner;
    AvatarUploadSuccessListener(UserInfoUpdater owner){
        this.owner=owner;
    }
    public void handleUploadResponse(com.android.volley.a.l responseResult){
        com.android.volley.a.l v4= responseResult;

        try {
            if(!TextUtils.isEmpty(v4.aP)) {
                JSONObject jsonObject = new JSONObject(v4.aP);
                if (jsonObject.optInt("code") != 1) {
                    com.b5m.korea.utils.ToastUtils.show(jsonObject.optString("msg"));
                    owner.loadingDialog.dismiss();
                    return;
                }
            }
            owner.submitUserInfo(owner.userInfo);
        }catch(JSONException e){
            e.printStackTrace();
            com.b5m.korea.utils.ToastUtils.show("失败");
        }
    }

    @Override
    public void e(Object result) {
        this.handleUploadResponse((com.android.volley.a.l) result);
    }
}

/*
 * Success callback for the avatar upload started by UserInfoUpdater. It checks the upload reply
 * and, unless the server reported a failure code, continues the flow by submitting the stored user
 * info.
 */
package com.b5m.korea.b;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.api.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadSuccessListener implements Response.SuccessListener<ApiResult> {
    final UserInfoUpdater owner;
    AvatarUploadSuccessListener(UserInfoUpdater owner){
        this.owner=owner;
    }
    public void handleUploadResponse(ApiResult responseResult){
        ApiResult v4= responseResult;

        try {
            // An empty body counts as success and goes straight to submitUserInfo. A body whose
            // code is not 1 shows its msg, dismisses the dialog and ends the flow.
            if(!TextUtils.isEmpty(v4.body)) {
                JSONObject jsonObject = new JSONObject(v4.body);
                if (jsonObject.optInt("code") != 1) {
                    com.b5m.korea.utils.ToastUtils.showToast(jsonObject.optString("msg"));
                    owner.loadingDialog.dismiss();
                    return;
                }
            }
            owner.submitUserInfo(owner.userInfo);
        }catch(JSONException e){
            // A body that does not parse shows a fixed toast and does not submit.
            e.printStackTrace();
            com.b5m.korea.utils.ToastUtils.showToast("失败");
        }
    }

    @Override
    public void onResponse(ApiResult result) {
        this.handleUploadResponse(result);
    }
}

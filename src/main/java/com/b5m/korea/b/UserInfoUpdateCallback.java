/*
 * Handles the reply to submitUserInfo. On a successful parse, it starts a fresh fetchUserInfo with
 * a UserInfoRefreshCallback, which later closes the dialog. On a network error, it skips the base
 * onError and closes the dialog itself.
 */
package com.b5m.korea.b;

import com.android.volley.VolleyError;

import org.json.JSONObject;

class UserInfoUpdateCallback extends UserInfoResponseHandler {
    final UserInfoUpdater owner;
    UserInfoUpdateCallback(UserInfoUpdater owner){
        this.owner=owner;
    }
    @Override
    public void onError(VolleyError volleyError) {
        if(volleyError.networkResponse!=null){
            com.b5m.korea.utils.ToastUtils.showToast(""+
                    volleyError.networkResponse.statusCode);
        }
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onUserInfoParsed(JSONObject jsonObject) {
        super.onUserInfoParsed(jsonObject);
        UserInfoUpdater.fetchUserInfo(new UserInfoRefreshCallback(this));
    }
}

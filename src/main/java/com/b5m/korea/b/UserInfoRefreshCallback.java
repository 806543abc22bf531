/*
 * Handles the user info fetch that follows a successful update. It keeps the base parsing, then
 * forwards the parsed JSON to the handler stored on UserInfoUpdater. It dismisses the loading
 * dialog on every outcome, reaching it through the parent UserInfoUpdateCallback's owner.
 */
package com.b5m.korea.b;

import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;

import org.json.JSONObject;

class UserInfoRefreshCallback extends UserInfoResponseHandler {
    final UserInfoUpdateCallback parent;
    UserInfoRefreshCallback(UserInfoUpdateCallback parent){

        this.parent=parent;
    }
    @Override
    public void onResponse(BaseResponse2 baseResponse2) {
        super.onResponse(baseResponse2);
        parent.owner.loadingDialog.dismiss();
    }

    @Override
    public void onError(VolleyError volleyError) {
        super.onError(volleyError);
        parent.owner.loadingDialog.dismiss();
    }
    @Override
    public void onUserInfoParsed(JSONObject jsonObject) {
        super.onUserInfoParsed(jsonObject);
        // owner.callback is the handler given to updateUserInfo, and it is called without a null
        // check.
        parent.owner.callback.onUserInfoParsed(jsonObject);
        parent.owner.loadingDialog.dismiss();
    }
}

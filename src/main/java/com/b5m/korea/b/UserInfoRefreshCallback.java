package com.b5m.korea.b;

import com.android.volley.y;

import org.json.JSONObject;

class UserInfoRefreshCallback extends UserInfoResponseHandler {
    final UserInfoUpdateCallback parent;
    UserInfoRefreshCallback(UserInfoUpdateCallback parent){

        this.parent=parent;
    }
    @Override
    public void b(com.android.volley.a.j baseResponse2) {
        super.b(baseResponse2);
        parent.owner.loadingDialog.dismiss();
    }

    @Override
    public void d(y volleyError) {
        super.d(volleyError);
        parent.owner.loadingDialog.dismiss();
    }
    @Override
    public void onUserInfoParsed(JSONObject jsonObject) {
        super.onUserInfoParsed(jsonObject);
        parent.owner.callback.onUserInfoParsed(jsonObject);
        parent.owner.loadingDialog.dismiss();
    }
}

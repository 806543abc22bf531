package com.b5m.korea.b;

import com.android.volley.y;

import org.json.JSONObject;

class UserInfoUpdateCallback extends UserInfoResponseHandler {
    final UserInfoUpdater owner;
    UserInfoUpdateCallback(UserInfoUpdater owner){
        this.owner=owner;
    }
    @Override
    public void d(y volleyError) {
        if(volleyError.a!=null){
            com.b5m.korea.utils.ToastUtils.show(""+
                    volleyError.a.statusCode);
        }
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onUserInfoParsed(JSONObject jsonObject) {
        super.onUserInfoParsed(jsonObject);
        UserInfoUpdater.fetchUserInfo(new UserInfoRefreshCallback(this));
    }
}

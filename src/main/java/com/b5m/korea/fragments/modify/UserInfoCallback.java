/*
 * After the base handler's own processing, turns the response's data object into a UserInfo and
 * passes it to ModifyFragment.showUserInfo.
 */
package com.b5m.korea.fragments.modify;

import com.alibaba.fastjson.JSON;
import com.b5m.korea.b.UserInfoResponseHandler;
import com.b5m.korea.modem.UserInfo;

import org.json.JSONObject;

class UserInfoCallback extends UserInfoResponseHandler {
    final ModifyFragment fragment;

    UserInfoCallback(final ModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserInfoParsed(final JSONObject response) {
        super.onUserInfoParsed(response);
        final JSONObject data = response.optJSONObject("data");
        final UserInfo userInfo = JSON.parseObject(data.toString(), UserInfo.class);
        // Set by hand from the "headImage" key, replacing whatever the parse put in avatar.
        userInfo.avatar = data.optString("headImage");
        this.fragment.showUserInfo(userInfo);
    }
}

package com.b5m.korea.fragments.modify;

import com.alibaba.fastjson.JSON;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.commons.UrlUtils;
import com.b5m.korea.b.UserInfoResponseHandler;
import com.b5m.korea.b.UserInfoStore;
import com.b5m.korea.modem.UserConfig;
import com.b5m.korea.modem.UserInfo;

import org.json.JSONObject;

class SaveUserCallback extends UserInfoResponseHandler {
    final ModifyFragment fragment;

    SaveUserCallback(final ModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserInfoParsed(final JSONObject response) {
        super.onUserInfoParsed(response);
        final UserInfoStore store = new UserInfoStore();
        final UserConfig userConfig = store.findUser(ClientInfo.getInstance().getUserId());
        final JSONObject data = response.optJSONObject("data");
        final UserInfo userInfo = JSON.parseObject(data.toString(), UserInfo.class);
        userInfo.avatar = data.optString("headImage");
        // Only the password log in saves an entry; a user who has just registered has none.
        if (userConfig != null) {
            userConfig.avatar = data.optString("headImage");
            store.saveUser(userConfig);
        }
        UserInfoStore.saveCurrentInfo(userInfo);
        // Sets a "true" cookie under this domain and path, so pages that read it see the user
        // change.
        UrlUtils.setCookie(".shop.example", "refresh_user/index", "true");
        // Close the activity when there is no previous screen to go back to
        if (this.fragment.uiManager != null && !this.fragment.uiManager.goBack()) {
            this.fragment.getActivity().finish();
        }
    }
}

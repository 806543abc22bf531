/*
 * Completes a password login once the response's user data is parsed. It saves the session
 * cookies, stores the credentials and avatar, records the current user, reports the login to
 * analytics, tells cart listeners to refresh and closes the activity. The button that started the
 * request is re-enabled when the request finishes.
 */
package com.b5m.korea.fragments.login;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.commons.ManifestUtils;
import com.b5m.korea.b.UserInfoResponseHandler;
import com.b5m.korea.b.UserInfoStore;
import com.b5m.korea.events.CartChangedEvent;
import com.b5m.korea.modem.UserInfo;
import com.b5m.korea.utils.CookieUtil;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class LoginResponseListener extends UserInfoResponseHandler {
    final LoginFragment fragment;
    final View view;

    LoginResponseListener(LoginFragment fragment, View v){
        this.fragment = fragment;
        this.view = v;
    }
    @Override
    public void onUserInfoParsed(JSONObject jsonObject) {
        super.onUserInfoParsed(jsonObject);
        JSONObject dataObject = jsonObject.optJSONObject("data");
        // fastjson maps the whole data object onto UserInfo; headImage is copied to avatar by hand
        // further down.
        UserInfo userInfo = JSON.parseObject(dataObject.toString(), UserInfo.class);

        String userId = dataObject.optString("userId");

        CookieUtil.saveCookies(String.format("token=%s", dataObject.opt("userId")), String.format("ck1=%s", dataObject.optString("ck1")));
        // buildUserConfig filled fragment.userConfig before the request, so it already holds
        // username and pass when avatar and userId are added and it is saved.
        fragment.userConfig.avatar = dataObject.optString("headImage");
        fragment.userConfig.userId = dataObject.optString("userId");
        new UserInfoStore().saveUser(fragment.userConfig);
        userInfo.avatar = dataObject.optString("headImage");
        UserInfoStore.saveCurrentInfo(userInfo);
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("type", "示例商城账号登录");
        m.put("users", userId);
        m.put("渠道", ManifestUtils.getUmengChannel());
        B5MDataTracker.trackEvent(m, "event_login");

        com.tendcloud.appcpa.TalkingDataAppCpa.onLogin(userId);
        EventBus.getDefault().post(new CartChangedEvent(1));
        // The fragment may have been detached while the request ran; in that case finishing is
        // skipped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        view.setClickable(true);
    }
}

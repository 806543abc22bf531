/*
 * Completes registration once the user data is parsed. It saves the token and ck1 cookies from the
 * data object, notifies cart listeners, reports the registration and closes the activity. The
 * register button is re-enabled when the request finishes.
 */
package com.b5m.korea.fragments.login;

import org.json.JSONObject;

import com.b5m.korea.b.UserInfoResponseHandler;
import com.b5m.korea.events.CartChangedEvent;
import com.b5m.korea.utils.CookieUtil;

import de.greenrobot.event.EventBus;

class RegisterResponseListener extends UserInfoResponseHandler {
    final RegisterFragment fragment;
    RegisterResponseListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserInfoParsed(JSONObject jsonObject) {
        super.onUserInfoParsed(jsonObject);
        JSONObject dataObject = jsonObject.optJSONObject("data");
        String userId = dataObject.optString("userId");
        // The token cookie holds the userId returned in the data object.
        CookieUtil.saveCookies(String.format("token=%s", userId), String.format("ck1=%s", dataObject.optString("ck1")));
        EventBus.getDefault().post(new CartChangedEvent(1));
        com.tendcloud.appcpa.TalkingDataAppCpa.onRegister(userId);
        fragment.getActivity().finish();
    }


    @Override
    public void onFinished() {
        super.onFinished();
        fragment.registerButton.setClickable(true);
    }
}

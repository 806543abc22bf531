/*
 * Handles the reply to a third-party login. An account that is unbound, or bound but without a
 * mobile number, is sent to ThridBinderFragment with the event's bundle plus the userId. Any other
 * account gets session cookies saved and cart listeners notified, and the activity is closed.
 */
package com.b5m.korea.fragments.login;

import android.text.TextUtils;

import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.commons.ManifestUtils;
import com.b5m.korea.b.UserInfoResponseHandler;
import com.b5m.korea.events.BundleEvent;
import com.b5m.korea.events.CartChangedEvent;
import com.b5m.korea.utils.CookieUtil;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class ThirdLoginListener extends UserInfoResponseHandler {
    final LoginFragment fragment;
    final BundleEvent event;

    ThirdLoginListener(LoginFragment fragment, BundleEvent event){
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onUserInfoParsed(JSONObject jsonObject) {
        super.onUserInfoParsed(jsonObject);
        JSONObject dataObject = jsonObject.optJSONObject("data");
        // optInt yields 0 when isBind is missing or not a number, so such a reply is treated as
        // unbound.
        int isBind = dataObject.optInt("isBind");
        if(isBind == 0){
            event.bundle.putString("userid",dataObject.optString("userId"));
            fragment.uiManager.showFragment(event.bundle,new ThridBinderFragment());
        }else{
            String userId = dataObject.optString("userId");
            String type = dataObject.optString("loginType");
            // 第三方向账号登录
            HashMap<String, String> m = new HashMap<String, String>();
            // Login tracking runs for every bound account before the mobile check, so it is also
            // recorded when the user is then sent to binding.
            m.put("type", "第三方账号登录："+type);
            m.put("users", userId);
            m.put("渠道", ManifestUtils.getUmengChannel());
            B5MDataTracker.trackEvent(m, "event_login");

            // An empty or missing mobile also sends the user to the binding screen instead of
            // finishing.
            if(TextUtils.isEmpty(dataObject.optString("mobile"))){
                event.bundle.putString("userid", dataObject.optString("userId"));
                fragment.uiManager.showFragment(event.bundle, new ThridBinderFragment());
            }else{
                CookieUtil.saveCookies(String.format("token=%s",
                                jsonObject.optJSONObject("data").optString("userId")),
                        String.format("ck1=%s", dataObject.optString("ck1")));
                EventBus.getDefault().post(new CartChangedEvent(1));
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }
        }



    }
}

/*
 * Handles the server reply to a third-party account binding. After the base handler parses the
 * user info, it stores two cookies built from the reply's "data" object and posts a
 * CartChangedEvent on the default EventBus. It then closes the activity that hosts the binder
 * fragment.
 */
package com.b5m.korea.fragments.login;

import com.b5m.korea.b.UserInfoResponseHandler;
import com.b5m.korea.events.CartChangedEvent;
import com.b5m.korea.utils.CookieUtil;

import org.json.JSONObject;

class ThirdBindingCallback extends UserInfoResponseHandler
{

    /**
     * Kept so the reply can reach the binder fragment through this listener's fragment field.
     */
    final ThirdBindingClickListener onRegisterClickListener;

    ThirdBindingCallback(ThirdBindingClickListener onRegisterClickListener)
    {
        this.onRegisterClickListener = onRegisterClickListener;
    }

    @Override
    public void onUserInfoParsed(JSONObject json)
    {
        super.onUserInfoParsed(json);

        JSONObject data = json.optJSONObject("data");
        CookieUtil.saveCookies(String.format("token=%s", data.opt("userId")), String.format("ck1=%s", data.optString("ck1")));
        de.greenrobot.event.EventBus.getDefault().post(new CartChangedEvent(1));
        onRegisterClickListener.fragment.getActivity().finish();

    }
}

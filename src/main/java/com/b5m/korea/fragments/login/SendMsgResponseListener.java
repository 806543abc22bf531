/*
 * Moves from the send-code screen to RegisterFragment whatever the outcome. The response, error,
 * parsed and finished callbacks each open it with the phone number the request was sent for.
 * onFinished also unlocks the phone input that sendVerifyCode locked.
 */
package com.b5m.korea.fragments.login;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.b5m.korea.b.UserInfoResponseHandler;

import org.json.JSONObject;

class SendMsgResponseListener extends UserInfoResponseHandler {
    final SendMsgFragment fragment;

    SendMsgResponseListener(SendMsgFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Overrides without calling super, so the base handler's own response processing does not run
     * here.
     */
    @Override
    public void onResponse(BaseResponse2 baseResponse) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", fragment.phone);
        fragment.uiManager.showFragment(bundle, new RegisterFragment());
    }

    /**
     * Errors are not shown; the user still moves on to enter a code.
     */
    @Override
    public void onError(VolleyError volleyError) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", fragment.phone);
        fragment.uiManager.showFragment(bundle, new RegisterFragment());
    }

    @Override
    public void onUserInfoParsed(JSONObject jsonResponse) {
        super.onUserInfoParsed(jsonResponse);
        Bundle bundle = new Bundle();
        bundle.putString("phone", fragment.phone);
        fragment.uiManager.showFragment(bundle, new RegisterFragment());
    }


    @Override
    public void onFinished() {
        super.onFinished();
        Bundle bundle = new Bundle();
        bundle.putString("phone", fragment.phone);
        fragment.uiManager.showFragment(bundle, new RegisterFragment());
        fragment.phoneItem.getInputEditText().setFocusableInTouchMode(true);
        fragment.phoneItem.getInputEditText().setFocusable(true);
    }

}

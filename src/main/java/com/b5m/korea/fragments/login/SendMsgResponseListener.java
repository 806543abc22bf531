package com.b5m.korea.fragments.login;

import android.os.Bundle;

import com.android.volley.api.j;
import com.android.volley.y;
import com.b5m.korea.b.UserInfoResponseHandler;

import org.json.JSONObject;

/**
 * Opens RegisterFragment with the entered phone on every path, whether the request succeeds or
 * fails.
 */
class SendMsgResponseListener extends UserInfoResponseHandler {
    final SendMsgFragment fragment;

    SendMsgResponseListener(SendMsgFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResponse(j baseResponse) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", fragment.phone);
        fragment.uiManager.showFragment(bundle, new RegisterFragment());
    }

    @Override
    public void onErrorResponse(y volleyError) {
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
        // Undoes the lock placed on the phone field in sendVerifyCode.
        fragment.phoneItem.getInputEditText().setFocusableInTouchMode(true);
        fragment.phoneItem.getInputEditText().setFocusable(true);
    }

}

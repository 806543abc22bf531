/*
 * Handles the left title-bar button on the login screen: it records the click and opens
 * SendMsgFragment, the first screen of phone registration.
 */
package com.b5m.korea.fragments.login;

import android.view.View;

import com.b5m.core.commons.B5MDataTracker;

class SendMsgClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    SendMsgClickListener(LoginFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        B5MDataTracker.trackClick(fragment.getActivity(),"C_M登录", "注册");
        fragment.uiManager.showFragment(new SendMsgFragment());
    }
}

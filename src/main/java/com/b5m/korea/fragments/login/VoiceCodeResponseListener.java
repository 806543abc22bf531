/*
 * Reply handler for the voice-code request. Success shows the server's msg using the fragment's
 * mContext, and errors go to ResponseListener2's own onError.
 */
package com.b5m.korea.fragments.login;

import android.widget.Toast;

import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;

/**
 * Shows the server's message for the voice-code request of FindPasswordFragment.
 */
class VoiceCodeResponseListener extends ResponseListener2 {
    final FindPasswordFragment fragment;

    VoiceCodeResponseListener(FindPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        Toast.makeText(fragment.mContext, response.msg, Toast.LENGTH_LONG).show();
    }
}

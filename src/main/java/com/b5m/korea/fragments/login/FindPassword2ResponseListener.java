/*
 * Reply handler for the second find-password step. Success and error both make the submit button
 * clickable again. Success always shows the server's msg, and the screen closes only for a JSON
 * object reply whose ok field is true.
 */
package com.b5m.korea.fragments.login;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.JsonRequest;
import com.android.volley.api.ResponseListener2;

/**
 * Shows the server's message; when it reports ok the password is reset and the screen closes.
 */
class FindPassword2ResponseListener extends ResponseListener2 {
    final FindPasswordFragment fragment;

    FindPassword2ResponseListener(FindPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        // Re-enables the button disabled in findPassword2.
        fragment.findButton.setClickable(true);
        Toast.makeText(fragment.mContext, response.msg, Toast.LENGTH_LONG).show();
        // The type check comes first, so parseObject runs only on object replies. With
        // getBooleanValue, a missing ok counts as false.
        if (response.type == JsonRequest.Type.TJSONOBJECT && JSON.parseObject(response.json).getBooleanValue("ok")) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        fragment.findButton.setClickable(true);
    }
}

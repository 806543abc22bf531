/*
 * Sends the phone binding form for a third-party login. Each register click builds a JSON body
 * from the phone, the verification code, the encoded password and the fragment's userid. It posts
 * that body to "userInfo/thirdBinding" with a ThirdBindingCallback that holds this listener.
 */
package com.b5m.korea.fragments.login;

import com.android.volley.api.JsonRequest;
import com.b5m.core.utils.rsa.Base64Codec;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.views.RegisterView;

import org.json.JSONException;
import org.json.JSONObject;

class ThirdBindingClickListener implements RegisterView.OnRegisterClickListener
{
    final ThridBinderFragment fragment;

    ThirdBindingClickListener(ThridBinderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(String phone, String code, String password)
    {
        JsonRequest request = new JsonRequest(new ThirdBindingCallback(this));

        JSONObject json = new JSONObject();
        try
        {
            json.put("mobile", phone);
            json.put("code", code);
            // The raw password never goes into the body: it gets a fixed prefix, is turned into
            // bytes in the platform default charset, and is Base64-encoded.
            json.put("password", Base64Codec.encodeToString(String.format("SALT_PLACEHOLDER%s", password).getBytes()));
            json.put("userid", fragment.userid);

        }
        catch (JSONException e)
        {
            // A JSONException is only logged, and the request is still sent with whatever keys
            // were put before it.
            e.printStackTrace();
        }
        request.setUrl(ApiHelper.buildApiUrl("userInfo/thirdBinding")).setParams(json).send();
    }
}

package com.b5m.korea.fragments.login;

import com.android.volley.api.c_2;
import com.b5m.core.utils.stream.Base64Util;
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
        c_2 request = new c_2(new ThirdBindingCallback(this));

        JSONObject json = new JSONObject();
        try
        {
            json.put("mobile", phone);
            json.put("code", code);
            json.put("password", Base64Util.encode(String.format("SALT_PLACEHOLDER%s", password).getBytes()));
            json.put("userid", fragment.userid);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        request.a(ApiHelper.buildApiUrl("userInfo/thirdBinding")).a(json).a();
    }
}

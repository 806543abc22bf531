/*
 * Reads the account info response for AccountFragment: when the JSON reports ok, its data becomes
 * the fragment's userInfo and is displayed. JSON failures and request errors are only logged.
 */
package com.b5m.korea.fragments.setting;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.b5m.korea.b.UserInfoResponseHandler;
import com.b5m.korea.modem.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class AccountInfoCallback extends UserInfoResponseHandler {
    final AccountFragment accountFragment;

    AccountInfoCallback(final AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    /**
     * Overrides onResponse without calling super, so the base handler's own handling is not used
     * here.
     */
    @Override
    public void onResponse(final BaseResponse2 response) {
        final String aO = response.json;
        if (response != null && !TextUtils.isEmpty(aO)) {
            Log.i("onResponse", aO);
            try {
                final JSONObject jsonObject = new JSONObject(aO);
                final boolean optBoolean = jsonObject.optBoolean("ok");
                // A false or missing "ok" leaves userInfo and the screen untouched.
                if (optBoolean) {
                    this.accountFragment.userInfo = JSON.parseObject(jsonObject.getString("data"), UserInfo.class);
                    AccountFragment.displayUserInfo(this.accountFragment, this.accountFragment.userInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only logs the message, so the screen keeps whatever it showed before.
     */
    @Override
    public void onError(final VolleyError volleyError) {
        Log.i("onResponse", "" + volleyError.getMessage());
    }
}

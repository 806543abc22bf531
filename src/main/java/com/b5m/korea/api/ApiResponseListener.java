/*
 * Base Volley listener that parses each response's JSON. On code -1000 it clears the user session,
 * opens LoginActivity and shows a re-login toast. Subclasses call super first to keep this check.
 */
package com.b5m.korea.api;

import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.activity.CoreApplication;
import com.b5m.korea.activity.LoginActivity;
import com.b5m.korea.utils.ToastUtils;

import org.json.JSONObject;

public class ApiResponseListener implements ResponseListener {
    // 登录过期
    private final int loginExpiredCode = -1000;

    @Override
    public void onResponse(BaseResponse2 response) {
        try {
            JSONObject object = new JSONObject(response.json);
            // optInt returns 0 when "code" is missing, so such responses never trigger the logout.
            if (object.optInt("code") == loginExpiredCode) {
                UrlUtils.clearUserSession();
                ActivityLauncher.start(CoreApplication.getContext(), LoginActivity.class);
                ToastUtils.showToast("请重新登陆");
            }
        } catch (Exception e) {
            // A body that is not valid JSON is only logged, and no logout happens.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}

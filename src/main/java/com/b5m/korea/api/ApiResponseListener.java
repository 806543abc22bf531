package com.b5m.korea.api;

import com.android.volley.api.g;
import com.android.volley.api.j;
import com.android.volley.y;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.UrlUtils;
import com.b5m.korea.activity.B5MApplication;
import com.b5m.korea.activity.LoginActivity;
import com.b5m.korea.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Base listener for API responses; it only reacts to the login-expired code and ignores errors.
 */
public class ApiResponseListener implements g {
    // 登录过期
    private final int loginExpiredCode = -1000;

    @Override
    public void b(j response) {
        try {
            // A body that is not JSON throws here and is only logged, so nothing else happens for
            // that response.
            JSONObject object = new JSONObject(response.aO);
            // A missing or non-numeric "code" gives 0 from optInt, which never matches -1000.
            if (object.optInt("code") == loginExpiredCode) {
                // The session is cleared before the login screen opens, so the new screen starts
                // logged out.
                UrlUtils.clearUserSession();
                ActivityLauncher.start(B5MApplication.getAppContext(), LoginActivity.class);
                ToastUtils.show("请重新登陆");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request errors are dropped; subclasses must override this to react to them.
     */
    @Override
    public void d(y error) {

    }
}

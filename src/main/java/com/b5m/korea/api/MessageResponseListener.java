package com.b5m.korea.api;

import com.android.volley.api.j;
import com.b5m.korea.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Shows the server's "msg" as a toast after the base class has checked for an expired login, so
 * both run on every response.
 */
public class MessageResponseListener extends ApiResponseListener {
    @Override
    public void b(j response) {
        // Runs first so an expired login clears the session and opens the login screen before the
        // message toast.
        super.b(response);
        try {
            JSONObject object = new JSONObject(response.aO);
            // Both branches show the same "msg", so code 100 and any other code behave alike here.
            if (object.optInt("code") == 100) {
                ToastUtils.show(object.optString("msg"));
            } else {
                ToastUtils.show(object.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

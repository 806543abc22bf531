/*
 * Handles the result of an order request made from a KoreaSKUDialog. Both paths first close the
 * progress dialog and make the triggering view clickable again. A successful JSON reply opens
 * ActionActivity on the returned link and closes the SKU dialog; any other reply or any failure
 * only shows a toast.
 */
package com.b5m.korea.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.utils.ToastUtils;

import org.json.JSONObject;

class OrderResponseListener implements ResponseListener {
    final KoreaSKUDialog dialog;
    final View view;

    OrderResponseListener(KoreaSKUDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    public void onResponse(BaseResponse2 response) {
        try {
            this.dialog.progressDialog.dismiss();
            this.view.setClickable(true);
            JSONObject json = new JSONObject(response.json);
            // optInt yields 0 when code is absent, so only an explicit 200 succeeds; e.g.
            // {"code":200,"data":"x"} opens ActionActivity with url "x" and needClose true, while
            // {"code":500,"msg":"m"} toasts "m".
            if (json.optInt("code") == 200) {
                Log.i("onResponse", response.json);
                Bundle extras = new Bundle();
                extras.putString("url", json.optString("data"));
                extras.putBoolean("needClose", true);
                ActivityLauncher.startActivity(this.dialog.getActivity(), ActionActivity.class, extras);
                this.dialog.dismiss();
            } else {
                ToastUtils.showToast(json.optString("msg"));
            }
        } catch (Exception e) {
            // A body that is not valid JSON ends up here, after the progress dialog and view have
            // already been reset, and shows the same fixed toast as onError.
            e.printStackTrace();
            ToastUtils.showToast("生成订单异常");
        }
    }

    public void onError(VolleyError error) {
        this.dialog.progressDialog.dismiss();
        ToastUtils.showToast("生成订单异常");
        this.view.setClickable(true);
    }
}

/*
 * Receives the outcome of a payment started for a JSBaiduPay bridge: on success it opens the
 * result's return URL through that bridge's uiManager, and on failure it only logs.
 */
package com.b5m.korea.jspackage;

import android.os.Bundle;
import android.util.Log;

import com.b5m.korea.pay.PayResult;
import com.b5m.korea.pay.PayResultListener;

class JSBaiduPayListener implements PayResultListener {
    final JSBaiduPay baiduPay;

    JSBaiduPayListener(JSBaiduPay jsBaiduPay) {
        baiduPay = jsBaiduPay;
    }

    @Override
    public void onPaySuccess(PayResult result) {
        Log.i("JSNavigator", "success");
        // With no uiManager attached, success is only logged and no page opens.
        if (baiduPay.uiManager != null) {
            Bundle bundle = new Bundle();
            // The return URL reaches openPage under the "url" key of a fresh Bundle.
            bundle.putString("url", result.returnUrl);
            baiduPay.uiManager.openPage(bundle);
        }
    }

    @Override
    public void onPayFailed() {
        Log.i("JSNavigator", "failed");
    }
}

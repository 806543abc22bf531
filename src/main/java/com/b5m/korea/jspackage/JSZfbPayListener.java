/*
 * Payment listener for JSZfbPay: success opens the result's return URL through the bridge's
 * uiManager when one is set, and failure is only logged.
 */
package com.b5m.korea.jspackage;

import android.os.Bundle;
import android.util.Log;

import com.b5m.korea.pay.PayResult;
import com.b5m.korea.pay.PayResultListener;

class JSZfbPayListener implements PayResultListener {

    final JSZfbPay zfbPay;

    JSZfbPayListener(JSZfbPay jszfbPay) {
        zfbPay = jszfbPay;
    }

    @Override
    public void onPaySuccess(PayResult result) {
        Log.i("JSNavigator", "success");
        // With no uiManager attached, nothing opens on success.
        if (zfbPay.uiManager != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", result.returnUrl);
            zfbPay.uiManager.openPage(bundle);
        }
    }

    @Override
    public void onPayFailed() {
        Log.i("JSNavigator", "failed");
    }
}

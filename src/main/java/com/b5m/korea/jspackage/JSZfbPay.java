/*
 * JavaScript bridge entry that starts an Alipay payment. The raw "args" string from the page goes
 * to PaymentManager.payWithAlipay, and the outcome is reported to a JSZfbPayListener bound to this
 * bridge.
 */
package com.b5m.korea.jspackage;

import android.app.Activity;
import android.os.Bundle;

import com.b5m.core.webui.JsBridge;
import com.b5m.korea.pay.PaymentManager;

import org.json.JSONObject;

public class JSZfbPay extends JsBridge {
    @SuppressWarnings("unused")
    public void zfbPay(Bundle bundle) {
        JSONObject json = jsonQuery(bundle.getString("args"));
        String method = bundle.getString("method");
        String paramJson = bundle.getString("args");
        String callbackId = bundle.getString("callbackId");
        // getContext() must be an Activity for this cast to succeed.
        PaymentManager.getInstance(new JSZfbPayListener(this))
                      .payWithAlipay((Activity) getContext(), paramJson);
    }
}

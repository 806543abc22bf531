/*
 * Answers the page's check for a payment app and starts a payment. baiduInstalled looks up the
 * "com.baidu.mm" package with its signatures and accepts it only if a signature matches the fixed
 * string in validateAppSignature. It returns {"result": true|false} by running
 * window.B5MApp.callback directly on the WebView. baiduPay hands the "args" JSON to
 * PaymentManager, with a JSBaiduPayListener bound to this bridge to receive the result.
 */
package com.b5m.korea.jspackage;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import com.b5m.core.webui.JsBridge;
import com.b5m.korea.pay.PaymentManager;

import org.json.JSONObject;

public class JSBaiduPay extends JsBridge {


    public void baiduInstalled(Bundle b) {
        try {
            String callbackId = b.getString("callbackId");
            JSONObject o = new JSONObject();
            o.put("result", isBdAppInstalled());
            // JSONObject.quote turns the callback id into a quoted, escaped JavaScript string. For
            // example, id 42 gives window.B5MApp.callback("42",{"result":true});.
            String js = String.format("window.B5MApp.callback(%s,%s);",
                    JSONObject.quote(callbackId),
                    o.toString());

            uiManager.getWebView().loadUrl(js);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void baiduPay(final Bundle b) {
        String jsonQuery = b.getString("args");
        jsonQuery(jsonQuery);

        String channel = b.getString("method");

        String json = b.getString("args");
        final String callbackId = b.getString("callbackId");

        PaymentManager.getInstance(new JSBaiduPayListener(this)).payWithBaidu(json);
    }

    public final boolean isBdAppInstalled() {
        try {
            PackageInfo packageInfo = getContext().getPackageManager()
                    .getPackageInfo("com.baidu.mm", PackageManager.GET_SIGNATURES);
            return packageInfo != null
                    && validateAppSignature(packageInfo.signatures, true);

        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed throws NameNotFoundException, which is reported as
            // false rather than as an error.
            return false;
        }

    }

    /**
     * true if any signature matches, or if no check is requested
     */
    public static boolean validateAppSignature(Signature[] arr, boolean useCanSignature) {
        // isBdAppInstalled always passes true. With false the array is never read.
        if (useCanSignature) {
            for (Signature sig : arr) {
                // Each signature's toCharsString text is lowercased and compared to the fixed
                // string, and the first match returns true.
                if (sig.toCharsString().toLowerCase().equals("d3629cd7732a13fff7b891499")) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}

/*
 * Runs on the background executor only to post a LoadUrlRunnable to the WebView, because WebView
 * methods such as loadUrl are called on its UI thread.
 */
package com.b5m.core.image;

import org.json.JSONObject;

class JsResultRunnable implements Runnable{

    final JSONObject result;
    final JsImageCallback callback;

    JsResultRunnable(JsImageCallback callback, JSONObject result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.webView.post(new LoadUrlRunnable(this));
    }
}

/*
 * Runs on the WebView's thread and loads the JavaScript that JsUtils builds from the callback name
 * and result JSON. Both values are read through the enclosing JsResultRunnable and its
 * JsImageCallback.
 */
package com.b5m.core.image;

import com.b5m.core.utils.JsUtils;

class LoadUrlRunnable implements Runnable{
    final JsResultRunnable task;

    LoadUrlRunnable(JsResultRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.webView.loadUrl(JsUtils.buildCallback(task.callback.callbackName, task.result));
    }
}

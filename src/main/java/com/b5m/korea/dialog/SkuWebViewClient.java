/*
 * WebViewClient for a B5MSKUDialog that keeps the dialog's pageLoaded flag in step with page loads
 * and intercepts links whose scheme UrlUtils.isJsScheme accepts.
 */
package com.b5m.korea.dialog;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.b5m.core.commons.DebugLog;
import com.b5m.core.commons.UrlUtils;

class SkuWebViewClient extends WebViewClient {
    final B5MSKUDialog dialog;

    SkuWebViewClient(B5MSKUDialog dialog) {
        this.dialog = dialog;
    }

    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        this.dialog.pageLoaded = true;
    }

    public void onPageStarted(WebView webview, String url, Bitmap favicon) {
        super.onPageStarted(webview, url, favicon);
        // pageLoaded is false from the start of each load until onPageFinished sets it back to
        // true.
        this.dialog.pageLoaded = false;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DebugLog.log("shouldOverrideUrlLoading", url);
        // Such URLs are always consumed and never loaded by the WebView; they reach openUrl only
        // when the current page passes UrlUtils.isOwnPage, and otherwise they are dropped.
        if (UrlUtils.isJsScheme(url)) {
            if (UrlUtils.isOwnPage(view.getUrl())) {
                this.dialog.openUrl(url);
            }
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}

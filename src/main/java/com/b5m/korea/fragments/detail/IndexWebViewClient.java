/*
 * Drives the index page's loading animation and pageLoaded flag from page start and finish, and
 * sends JS-scheme links to the app bridge.
 */
package com.b5m.korea.fragments.detail;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.b5m.core.commons.DebugLog;
import com.b5m.core.commons.UrlUtils;

class IndexWebViewClient extends WebViewClient {

    final DetailIndexFragment fragment;

    IndexWebViewClient(DetailIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.loadingAnimation.cancel();
        fragment.loadingAnimation.setVisibility(View.GONE);
        // The flag is set only in this finish callback, so DetailIndexFragment skips script calls
        // until then.
        fragment.pageLoaded = true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.loadingAnimation.setVisibility(View.VISIBLE);
        fragment.loadingAnimation.start();
        // The flag is cleared on every start, including the reload after a cart change, so events
        // during a reload do not reach the page.
        fragment.pageLoaded = false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DebugLog.log("shouldOverrideUrlLoading", url);
        // JS-scheme URLs go to the bridge, from the app's own pages only, and never load in the web
        // view; others use the default handling.
        if (UrlUtils.isJsScheme(url)) {
            // The check uses the URL of the page currently shown, not the clicked link.
            if (UrlUtils.isOwnPage(view.getUrl())) {
                fragment.navigateTo(url);
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}

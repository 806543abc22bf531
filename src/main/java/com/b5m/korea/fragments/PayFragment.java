/*
 * A web page whose links all load inside the same web view and which does not take over the back
 * key.
 */
package com.b5m.korea.fragments;

import android.webkit.WebView;

public class PayFragment extends WebFragment {

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}

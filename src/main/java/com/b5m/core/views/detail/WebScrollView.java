/*
 * Scroll body for B5MDetailView. After layout it finds the content fragment's CustomWebView, and
 * it lets the content position be pulled up only when that web view reports over-scroll.
 */
package com.b5m.core.views.detail;

import android.app.Fragment;
import android.content.Context;

import com.b5m.core.CoreResources;
import com.b5m.core.webcore.CustomWebView;

class WebScrollView extends BaseScrollView {

    final B5MDetailView owner;
    CustomWebView webView;

    WebScrollView(B5MDetailView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void bindFragment(Fragment fragment) {
        // Runs on each layout but looks up the web view only once: after the fragment is added and
        // while none is cached, so later passes do nothing.
        if (fragment != null && fragment.isAdded() && webView == null)
            webView = (CustomWebView) fragment.getView().findViewById(CoreResources.IdRes.webview);
    }

    @Override
    public boolean canPullDown() {
        return true;
    }

    @Override
    public boolean canPullUp() {
        return webView.isOverScrolled();
    }

}

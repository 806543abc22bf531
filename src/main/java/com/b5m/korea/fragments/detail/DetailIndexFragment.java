/*
 * Shows the product's index web page in a CustomWebView and relays bus events into it as
 * JavaScript calls. IndexWebViewClient clears pageLoaded when a page starts and sets it when the
 * page finishes, and event-driven script calls are made only while it is true. A RefreshEvent
 * either caches a string or answers a page callback with that cached string, and a TabIndexEvent
 * passes a tab index to the page. Bus registration spans onCreate to onDestroy, so events still
 * arrive while the fragment is stopped.
 */
package com.b5m.korea.fragments.detail;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;

import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.core.utils.JsUtils;
import com.b5m.core.webcore.CustomWebView;
import com.b5m.core.webui.JsBridge;
import com.b5m.core.webui.WebPageManager;
import com.b5m.korea.R;
import com.b5m.korea.events.RefreshEvent;
import com.b5m.korea.events.TabIndexEvent;
import com.b5m.korea.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class DetailIndexFragment extends BaseFragment {

    private CustomWebView webView;
    private String cacheString;
    LoadingAnimation loadingAnimation;
    /**
     * Written by IndexWebViewClient; it is false while a page is loading.
     */
    boolean pageLoaded;

    /**
     * Also runs script in the page when given javascript: URLs. It needs the web view that
     * doInitViews creates.
     */
    public void loadScript(final String url) {
        webView.loadUrl(url);
    }

    public void navigateTo(String url) {
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bridge handles the parsed URI using uiManager, which is created in doInitViews.
        JsBridge.getInstance().doJSNavigator(uri, uiManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_b5m_detail_index;
    }

    @Override
    public void doInitViews(View view) {
        uiManager = WebPageManager.create(this, view);
        super.doInitViews(view);
        webView = (CustomWebView) view.findViewById(R.id.webview);
        loadingAnimation = (LoadingAnimation) view.findViewById(R.id.WebViewProgress);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new IndexWebViewClient(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // index 1 answers the page's callback with the cached string, otherwise the string is cached
    public void onEvent(RefreshEvent event) {
        if (event.index == 1) {
            try {
                if (pageLoaded) {
                    // JsUtils builds the reply as a script URL that pairs the page's callback id
                    // with the cached string.
                    webView.loadUrl(JsUtils.buildQueryCallback(event.bundle.getString("callbackId"), cacheString));
                } else {
                    // Before the page finishes loading, the user only sees a toast asking them to
                    // wait.
                    ToastUtils.showToast("请等待页面加载完成");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Each cache event overwrites the earlier string. Until the first one arrives, replies
            // carry null.
            cacheString = event.bundle.getString("cacheStr");
        }
    }


    public void onEvent(TabIndexEvent event) {
        try {
            // Events that come before the page loads are dropped. For example, index 2 runs
            // onShopping(2) in the page.
            if (pageLoaded) {
                webView.loadUrl(String.format("javascript:window.B5MApp.onShopping(%d)", Integer.valueOf(event.index)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reload() {
        webView.reload();
    }
}

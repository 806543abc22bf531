/*
 * Logs page start, finish, error and link-navigation events and forwards them to a
 * WebViewCallback. For navigation, the callback's answer decides whether the WebView loads the URL
 * itself. Without a callback, the URL goes to CustomWebView.openUrl and the load is always
 * reported as handled.
 */
package com.b5m.core.webcore;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.b5m.core.webui.WebViewCallback;

public class CustomWebViewClient extends WebViewClient {
	private WebViewCallback uiManager;

	public CustomWebViewClient(WebViewCallback callback) {
		uiManager = callback;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Log.i("onPageFinished", " URI " + url);
		if (uiManager != null) {
			uiManager.onPageFinished(view, url);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.i("onPageStarted", " URI " + url);
		if (uiManager != null) {
			uiManager.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.i("onReceivedError", " URI " + failingUrl + " errorCode "
				+ errorCode);
		if (uiManager != null) {
			uiManager.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// the default implementation cancels the load
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("shouldOverrideUrlLoad", " URI " + url);
		// Returning true stops the WebView loading the URL itself. With no callback and a view
		// that is not a CustomWebView, the method still returns true, so the link does nothing.
		boolean shouldOpen = false;
		if (uiManager != null) {
			shouldOpen = uiManager
					.shouldOverrideUrlLoading(view, url);
		} else {
			if (view instanceof CustomWebView) {// 默认使用响应或者使用外部浏览器打开
				((CustomWebView) view).openUrl(url);
			}
			shouldOpen = true;// 表示已经处理
		}
		return shouldOpen;
	}
}

/*
 * Contract between CustomWebView's clients and the object that owns the page, implemented by
 * WebPageManager. It covers supplying the activity and new WebViews, plus page, progress, chrome
 * and download events.
 */
package com.b5m.core.webui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Receives the events of a CustomWebView's clients.
 */
public interface WebViewCallback {

	Activity getActivity();

	WebView createWebView();

	void onPageStarted(WebView view, String url, Bitmap favicon);

	void onPageFinished(WebView view, String url);

	void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

	/**
	 * True means the receiver handled the URL and the WebView must not load it.
	 */
	boolean shouldOverrideUrlLoading(WebView view, String url);

	void onProgressChanged(WebView view, int newProgress);

	void onReceivedIcon(WebView view, Bitmap icon);

	void onReceivedTitle(WebView view, String title);

	void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);

	void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}

/*
 * Passes each download the WebView starts to the UI callback with its URL, agent, disposition,
 * MIME type and length. When the callback is null, nothing else happens to the download.
 */
package com.b5m.core.webcore;

import android.webkit.DownloadListener;

import com.b5m.core.webui.WebViewCallback;

class CustomDownloadListener implements DownloadListener {

	final CustomWebView webView;
	final WebViewCallback uiManager;
	
	CustomDownloadListener(CustomWebView webView,WebViewCallback uiManager){
		this.webView = webView;
		this.uiManager = uiManager;
	}
	
	@Override
	public void onDownloadStart(String url,  String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		if (uiManager!=null) {
			uiManager.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
		}
	}

}

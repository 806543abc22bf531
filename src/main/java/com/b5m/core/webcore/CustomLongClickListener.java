/*
 * Returning true from onLongClick consumes every long press on the WebView, so its default
 * long-press behaviour does not run.
 */
package com.b5m.core.webcore;

import android.view.View;

class CustomLongClickListener implements View.OnLongClickListener {

	final CustomWebView webView;
	CustomLongClickListener(CustomWebView webView){
		this.webView = webView;
	}
	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}

/*
 * Makes the title bar's right button load the page's chosen URL through the manager that set it,
 * so any URL interception by the current fragment still applies.
 */
package com.b5m.core.webui;

import android.view.View;

/**
 * Loads the url the page gave with the right button.
 */
class RightButtonClickListener implements View.OnClickListener {

	final WebPageManager manager;
	/**
	 * Fixed when setRightButton ran. A later call installs a new listener rather than changing
	 * this one.
	 */
	final String url;

	RightButtonClickListener(WebPageManager manager, String url) {
		this.manager = manager;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		manager.loadUrl(url);
	}
}

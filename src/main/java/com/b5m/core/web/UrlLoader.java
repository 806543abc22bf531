/*
 * A single operation for anything that can load a URL. WebPageManager implements it by loading
 * into its current page.
 */
package com.b5m.core.web;

public interface UrlLoader {
	void loadUrl(String url);
}

/*
 * Adapts the library's pull-to-refresh WebView in two places. The refreshable child becomes a
 * CustomWebView. The pull-down header becomes a PullHeaderLayout, whose labels pages can change.
 * The library calls both factory methods while it builds itself, and getPullHeaderLayout then
 * exposes the header it got.
 */
package com.b5m.core.views.pulltorefersh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.b5m.core.R;
import com.b5m.core.views.pulltorefersh.header.PullHeaderLayout;
import com.b5m.core.webcore.CustomWebView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * The library's pull-to-refresh WebView holding a CustomWebView, with a PullHeaderLayout as its
 * header.
 */
public class PullToRefreshWebView extends com.handmark.pulltorefresh.library.PullToRefreshWebView {

	public PullToRefreshWebView(Context context) {
		super(context);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		CustomWebView webView = new CustomWebView(context, attrs);
		// The fixed id lets layouts and saved state find the web view through R.id.webview, like
		// any view inflated from XML.
		webView.setId(R.id.webview);
		return webView;
	}

	@Override
	protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
		// Only the pull-from-start header is replaced; any other mode keeps the library's stock
		// loading layout.
		if (mode != Mode.PULL_FROM_START) {
			return super.createLoadingLayout(context, mode, attrs);
		}
		LoadingLayout layout = new PullHeaderLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
		// The custom header starts INVISIBLE, so it draws nothing until it is made visible.
		layout.setVisibility(INVISIBLE);
		return layout;
	}

	/**
	 * The header shown while pulling down (the library's getHeaderLayout is protected final).
	 */
	public PullHeaderLayout getPullHeaderLayout() {
		// The cast holds because createLoadingLayout above builds a PullHeaderLayout for the
		// pull-from-start mode.
		return (PullHeaderLayout) getHeaderLayout();
	}
}

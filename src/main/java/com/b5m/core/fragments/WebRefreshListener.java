/*
 * Forwards the pull-to-refresh gesture on a fragment's web view to BaseWebFragment.pullRefresh,
 * which forces a full reload.
 */
package com.b5m.core.fragments;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WebRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {

	final BaseWebFragment fragment;

	WebRefreshListener(BaseWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		fragment.pullRefresh();
	}
}

/*
 * Groups the app's own pull-to-refresh listener types under the library class's name, so callers
 * in this package can refer to them the same way.
 */
package com.b5m.core.views.pulltorefersh;

/**
 * Listener types of the pull-to-refresh views, beside the library's
 * com.handmark.pulltorefresh.library.PullToRefreshBase that the views extend.
 */
public final class PullToRefreshBase {

	/**
	 * Never instantiated; the class only holds nested types.
	 */
	private PullToRefreshBase() {
	}

	/**
	 * Told how far the view is pulled past its top (HomeTabFragment); nothing registers one yet.
	 */
	public interface OnTranslateListener {
		void onOverScroll(int scroll, int range);
	}
}

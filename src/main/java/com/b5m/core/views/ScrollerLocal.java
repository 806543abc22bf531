/*
 * Gives each thread its own ScrollerView.ScrollerState, created lazily on its first get.
 */
package com.b5m.core.views;

final class ScrollerLocal extends ThreadLocal {
	protected ScrollerView.ScrollerState createScroller() {
		return new ScrollerView.ScrollerState();
	}

	@Override
	protected Object initialValue() {
		return createScroller();
	}
}

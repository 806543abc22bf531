/*
 * Applies scroll distances to the WheelView, clamping its scrollOffset to one view height either
 * way, and snaps a released wheel back by smooth-scrolling the offset that remains.
 */
package com.b5m.core.views;

/**
 * Scroll callbacks of the wheel view.
 */
class WheelScrollListener implements ScrollController.ScrollListener {

	final WheelView wheel;

	WheelScrollListener(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public void onScrolled(int distance) {
		wheel.doScroll(distance);

		int height = wheel.getHeight();
		// Past the clamp the scroller is stopped; for example, with height 200 an offset of 230
		// becomes 200.
		if (wheel.scrollOffset > height) {
			wheel.scrollOffset = height;
			wheel.scrollController.stopScroll();
		}
		else if (wheel.scrollOffset < -height) {
			wheel.scrollOffset = -height;
			wheel.scrollController.stopScroll();
		}
	}

	@Override
	public void onScrollStarted() {
		this.wheel.scrolling = true;
		this.wheel.startScrolling();
	}

	@Override
	public void onScrollEnded() {
		if (this.wheel.scrolling) {
			this.wheel.endScrolling();
			this.wheel.scrolling = false;
		}

		wheel.scrollOffset = 0;
		wheel.invalidate();
	}

	@Override
	public void onScrollReleased() {
		// smooth scroll
		if (Math.abs(wheel.scrollOffset) > 1) {
			wheel.scrollController.smoothScroll(wheel.scrollOffset, 0);
		}
	}
}

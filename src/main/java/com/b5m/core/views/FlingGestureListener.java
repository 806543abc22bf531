/*
 * Turns a fling gesture into a vertical Scroller fling on the shared ScrollController and starts
 * the controller's message loop that replays it.
 */
package com.b5m.core.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ScrollController controller;

	FlingGestureListener(ScrollController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The fling starts at offset 0, and the velocity is negated because the handler reports
		// lastOffset minus currY, so a downward fling gives positive distances like a downward
		// drag.
		controller.lastOffset = 0;
		controller.scroller.fling(0, controller.lastOffset, 0,
				(int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
		// 0 is the fling message
		controller.resetAndSend(0);
		return true;
	}
}

/*
 * Advances the controller's Scroller once per message, reports the Y change since the last message
 * to the listener, and reposts the same message until the scroller finishes.
 */
package com.b5m.core.views;

import android.os.Handler;
import android.os.Message;

class ScrollMessageHandler extends Handler {

	final ScrollController controller;

	ScrollMessageHandler(ScrollController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		controller.scroller.computeScrollOffset();
		int currY = controller.scroller.getCurrY();
		// For example, lastOffset 10 and currY 25 give a delta of -15, and lastOffset then becomes
		// 25.
		int delta = controller.lastOffset - currY;
		controller.lastOffset = currY;
		if (delta != 0) {
			controller.listener.onScrolled(delta);
		}

		// scrolling is not finished when it comes to final Y
		// so, finish it manually
		if (Math.abs(currY - controller.scroller.getFinalY()) < 1) {
			currY = controller.scroller.getFinalY();
			controller.scroller.forceFinished(true);
		}
		// Once finished, a fling run (0) moves on to release and settle, while a settle run (1)
		// ends scrolling.
		if (!controller.scroller.isFinished()) {
			controller.handler.sendEmptyMessage(msg.what);
		}
		// 0 is the fling message
		else if (msg.what == 0) {
			controller.finishScroll();
		}
		else {
			controller.endScrolling();
		}
	}
}

/*
 * Turns touch input into vertical scroll distances for a ScrollListener. Drags are reported
 * directly on ACTION_MOVE, while flings and smooth scrolls run on a Scroller that
 * ScrollMessageHandler polls by reposting message 0 (fling) or 1 (settle) to itself. When a fling
 * ends, or the finger lifts without a fling, the listener is told the scroll was released and a
 * settle run follows. When that run ends, scrolling ends. The scrolling flag keeps onScrollStarted
 * and onScrollEnded paired.
 */
package com.b5m.core.views;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollController {

	public interface ScrollListener {

		public void onScrollStarted();

		public void onScrolled(int distance);

		public void onScrollEnded();

		public void onScrollReleased();
	}

	private final int flingMessage = 0;
	private final int settleMessage = 1;
	/**
	 * Scroller Y already reported to the listener; it is set to 0 before each fling or smooth
	 * scroll so the deltas count from the new start.
	 */
	int lastOffset;
	Scroller scroller;
	Handler handler = new ScrollMessageHandler(this);
	private float lastY;
	private boolean scrolling;
	private GestureDetector gestureDetector;
	private GestureDetector.SimpleOnGestureListener gestureListener = new FlingGestureListener(this);
	private Context context;
	ScrollListener listener;

	public ScrollController(Context context, ScrollListener listener) {
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		this.scroller = new Scroller(context);
		this.listener = listener;
		this.context = context;
	}

	/**
	 * Drops any pending fling or settle message first, so only one polling loop runs at a time.
	 */
	final void resetAndSend(int msg) {
		removeMessages();
		handler.sendEmptyMessage(msg);
	}

	private void removeMessages() {
		handler.removeMessages(this.flingMessage);
		handler.removeMessages(this.settleMessage);
	}

	final void finishScroll() {
		listener.onScrollReleased();
		resetAndSend(settleMessage);
	}

	private void startScrolling() {
		if (!scrolling) {
			this.scrolling = true;
			listener.onScrollStarted();
		}
	}

	public void smoothScroll(int distance, int duration) {
		// Stops any current animation; a duration of 0 falls back to 400 ms.
		scroller.forceFinished(true);
		lastOffset = 0;
		scroller.startScroll(0, 0, 0, distance,
				duration != 0 ? duration : 400);
		resetAndSend(flingMessage);
		startScrolling();
	}

	public void stopScroll() {
		scroller.forceFinished(true);
	}

	void endScrolling() {
		if (scrolling) {
			listener.onScrollEnded();
			scrolling = false;
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();

			// A touch stops any fling or settle in progress and its pending messages.
			scroller.forceFinished(true);
			removeMessages();

			break;

		case MotionEvent.ACTION_MOVE:
			// perform scrolling
			int distanceY = (int) (event.getY() - lastY);
			if (distanceY != 0) {
				startScrolling();
				listener.onScrolled(distanceY);
				lastY = event.getY();
			}
			break;

		default:
			break;
		}

		// An UP that the detector does not consume as a fling releases the scroll here; a consumed
		// fling is released later, when its message loop ends.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			finishScroll();
		}
		return true;
	}

	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		// The running scroller is stopped and replaced, so the message handler reads the new one
		// from then on.
		scroller = new Scroller(context, interpolator);
	}
}

/*
 * When a tab scroll animation ends, reports the selected position, clears the TabsScroller's
 * animation state, then scrolls to the position queued while it ran.
 */
package com.b5m.core.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TabsAnimatorListener extends AnimatorListenerAdapter {

	final TabsScroller scroller;
	final int position;
	final int pendingPosition;

	TabsAnimatorListener(TabsScroller scroller, int position, int pendingPosition) {
		this.scroller = scroller;
		this.position = position;
		this.pendingPosition = pendingPosition;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (this.scroller.listener != null) {
			this.scroller.listener.onPositionSelected(this.position);
		}
		// the animation is over with or without a listener
		this.scroller.animator = null;
		this.scroller.animatingPosition = -1;
		this.scroller.animatedOffset = 0;
		this.scroller.scrollToPosition(this.pendingPosition);
	}
}

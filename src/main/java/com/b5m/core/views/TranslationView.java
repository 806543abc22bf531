/*
 * Frame layout whose setXFraction and setYFraction let an animator slide it by a share of its own
 * width or height; fraction -1, for example, moves it one full width left. When the view has no
 * size yet, the move is left to a pre-draw listener instead. Touch interception can be handed to a
 * DispatchTouchEventListener, which then decides it alone.
 */
package com.b5m.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Frame that animators move by fractions of its own size (properties "xFraction" and
 * "yFraction"), and whose touch interception a listener may decide.
 */
public class TranslationView extends FrameLayout {

	/**
	 * The last fractions asked for, stored even when the move must wait for layout.
	 */
	float xFraction = 0;
	float yFraction = 0;
	/**
	 * At most one pending pre-draw listener, shared by both axes.
	 */
	ViewTreeObserver.OnPreDrawListener preDrawListener = null;
	private DispatchTouchEventListener dispatchTouchEventListener;

	public interface DispatchTouchEventListener {
		boolean onInterceptTouchEvent(MotionEvent ev);
	}

	public TranslationView(Context context) {
		super(context);
	}

	public TranslationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDispatchTouchEventListener(DispatchTouchEventListener listener) {
		this.dispatchTouchEventListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (dispatchTouchEventListener != null) {
			// With a listener set, the frame's own interception is skipped entirely.
			return dispatchTouchEventListener.onInterceptTouchEvent(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Before the first layout the width is 0, so the move waits for the next pre-draw.
	 */
	public void setXFraction(float fraction) {
		this.xFraction = fraction;
		if (getWidth() == 0) {
			waitForLayout(new TranslationXPreDrawListener(this));
			return;
		}
		// Example: width 400 and fraction 0.25 moves the view 100 px right.
		setTranslationX(getWidth() * fraction);
	}

	public void setYFraction(float fraction) {
		this.yFraction = fraction;
		if (getHeight() == 0) {
			waitForLayout(new TranslationYPreDrawListener(this));
			return;
		}
		setTranslationY(getHeight() * fraction);
	}

	private void waitForLayout(ViewTreeObserver.OnPreDrawListener listener) {
		// A newer wait replaces an older one, whether for x or y, so listeners do not pile up on
		// the observer.
		if (preDrawListener != null) {
			getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
		}
		preDrawListener = listener;
		getViewTreeObserver().addOnPreDrawListener(preDrawListener);
	}
}

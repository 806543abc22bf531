/*
 * Three-dot loading indicator. init inflates the layout, finds the three dot views and builds one
 * looping animator per dot. start runs the animators, and cancel or detaching from the window
 * stops them. Each dot rises 40 pixels and falls back, and start delays of 0, 100 and 200 ms
 * stagger the dots into a wave.
 */
package com.b5m.core.views;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.CoreResources;

public class LoadingAnimation extends RelativeLayout {
	private TextView dotOne;
	private TextView dotTwo;
	private TextView dotThree;
	private ObjectAnimator dotOneAnimator, dotTwoAnimator, dotThreeAnimator;

	public LoadingAnimation(Context context) {
		super(context);
		init();
	}

	public LoadingAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Each animator is null-checked, so cancel does nothing for one that was never created.
	 */
	public void cancel() {
		if (dotOneAnimator != null)
			dotOneAnimator.cancel();
		if (dotTwoAnimator != null)
			dotTwoAnimator.cancel();
		if (dotThreeAnimator != null)
			dotThreeAnimator.cancel();
	}

	public void createAnimators() {
		PropertyValuesHolder haOne = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_Y, -40f);
		// A single-value holder animates from the current value, so X goes to 0 while Y goes from
		// its current offset to -40, which is 40 pixels up.
		PropertyValuesHolder oraOne = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_X, 0f);
		dotOneAnimator = ObjectAnimator.ofPropertyValuesHolder(dotOne, oraOne, haOne);
		// REVERSE with INFINITE repeats makes each 300 ms pass alternate up and down, endlessly
		// until cancelled.
		dotOneAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		dotOneAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		dotOneAnimator.setDuration(300);

		PropertyValuesHolder haTwo = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_Y, -40f);
		PropertyValuesHolder oraTwo = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_X, 0f);
		dotTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(dotTwo, oraTwo, haTwo);
		dotTwoAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		dotTwoAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		dotTwoAnimator.setDuration(300);
		// The start delay applies only to the first start, not to repeats, so the dots keep their
		// 100 ms spacing.
		dotTwoAnimator.setStartDelay(100);

		PropertyValuesHolder haThree = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_Y, -40f);
		PropertyValuesHolder oraThree = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_X, 0f);
		dotThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(dotThree, oraThree, haThree);
		dotThreeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		dotThreeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		dotThreeAnimator.setDuration(300);
		dotThreeAnimator.setStartDelay(200);
	}

	protected void init() {
		LayoutInflater.from(getContext()).inflate(CoreResources.LayoutRes.loading_anim, this, true);
		dotOne = (TextView) findViewById(CoreResources.IdRes.hangoutTvOne);
		dotTwo = (TextView) findViewById(CoreResources.IdRes.hangoutTvTwo);
		dotThree = (TextView) findViewById(CoreResources.IdRes.hangoutTvThree);
		// The animators are built here, so start can be called right after construction.
		createAnimators();
	}

	/**
	 * Cancelling here stops the infinite animators when the view leaves the window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		cancel();
	}

	/**
	 * The isStarted checks keep a second call from restarting a running dot and losing the
	 * stagger. After cancel, isStarted is false, so start runs them again.
	 */
	public void start() {
		if (!dotOneAnimator.isStarted())
			dotOneAnimator.start();
		if (!dotTwoAnimator.isStarted())
			dotTwoAnimator.start();
		if (!dotThreeAnimator.isStarted())
			dotThreeAnimator.start();
	}
}

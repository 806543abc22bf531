/*
 * Shows a countdown in a TextView. setRemainingTime writes the text at once and starts a
 * CountDownTickTimer with a one-second interval, and remainingTime does the same starting from an
 * end time. setCountDownText both formats the text and stores the milliseconds in remaining, which
 * getDay reads.
 */
package com.b5m.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts down once a second, showing days, hours, minutes and seconds left.
 */
public class TimerView extends TextView {

	private static final long DAY = 24 * 60 * 60 * 1000L;
	private CountDownTickTimer timer;
	private long remaining;

	public TimerView(Context context) {
		super(context);
	}

	public TimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRemainingTime(long millis) {
		// Cancels the earlier timer so it stops driving this view.
		if (timer != null) {
			timer.cancel();
		}
		// The first tick comes a second later, so the text is set now.
		setCountDownText(millis);
		timer = new CountDownTickTimer(this, millis, 1000);
		timer.start();
	}

	/**
	 * Starts counting down to endMillis and returns the time left, which is not positive once the
	 * end has passed.
	 */
	public long remainingTime(long endMillis) {
		long left = endMillis - System.currentTimeMillis();
		if (left > 0) {
			setRemainingTime(left);
		} else {
			if (timer != null) {
				timer.cancel();
			}
			// At or past the end the text shows all zeros and no timer runs.
			setCountDownText(0);
		}
		return left;
	}

	public int getDay() {
		return (int) (remaining / DAY);
	}

	public void setCountDownText(long millis) {
		remaining = millis;
		long seconds = millis / 1000;
		// 90061000 ms is 90061 s: 1 day, 1 hour, 1 minute and 1 second, shown as 1天01:01:01.
		setText(String.format("%d天%02d:%02d:%02d", seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60));
	}
}

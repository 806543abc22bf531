/*
 * Mirrors a rebound spring onto a ToggleButton: each update moves the button to the spring's
 * current value, and each new end state sets opened and notifies the button's listener.
 */
package com.b5m.core.views;

import android.util.Log;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class ToggleSpringListener extends SimpleSpringListener {

	final ToggleButton button;

	ToggleSpringListener(ToggleButton button) {
		this.button = button;
	}

	@Override
	public void onSpringUpdate(Spring spring) {
		double value = spring.getCurrentValue();
		this.button.setSpringPosition(value);
	}

	@Override
	public void onSpringEndStateChange(Spring spring) {
		double endValue = spring.getEndValue();
		double startValue = spring.getStartValue();
		// Opened means the spring is heading upward; for example, start 0 and end 1 give true, and
		// the reverse gives false.
		this.button.opened = endValue > startValue;

		if (this.button.listener != null) {
			this.button.listener.onToggleChanged(this.button.opened);
		}
		Log.i("onSpringEndStateChange", endValue + "====" + startValue + "=====" + button.opened);
	}
}

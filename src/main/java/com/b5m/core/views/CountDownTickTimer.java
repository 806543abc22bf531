/*
 * Counts down using the Android timer and pushes the remaining milliseconds to the owning
 * TimerView on every tick; finishing does nothing.
 */
package com.b5m.core.views;

import android.os.CountDownTimer;

class CountDownTickTimer extends CountDownTimer {
	final TimerView view;

	CountDownTickTimer(TimerView view, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.view = view;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		view.setCountDownText(millisUntilFinished);
	}

	@Override
	public void onFinish() {

	}
}

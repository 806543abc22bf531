/*
 * Counts down on RegisterFragment's timerView: each tick shows the whole seconds left and blocks
 * clicks, and when the countdown finishes the view becomes clickable again with a prompt to try a
 * voice code.
 */
package com.b5m.korea.fragments.login;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {

    final RegisterFragment fragment;

    CodeCountDownTimer(RegisterFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.timerView.setText("试一下语音验证码");
        fragment.timerView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59500 ms left shows as 59 seconds.
        String text = String.format("%ds 后重发", millisUntilFinished / 1000);
        fragment.timerView.setText(text);
        fragment.timerView.setClickable(false);
    }
}

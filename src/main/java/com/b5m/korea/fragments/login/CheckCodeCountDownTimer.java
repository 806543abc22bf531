/*
 * Countdown for the resend control on the find-password screen. Each tick shows the whole seconds
 * left and keeps the view unclickable, and onFinish restores the resend text and makes it
 * clickable again.
 */
package com.b5m.korea.fragments.login;

import android.os.CountDownTimer;

/**
 * Runs the resend countdown on the FindPasswordFragment timer view.
 */
class CheckCodeCountDownTimer extends CountDownTimer {

    final FindPasswordFragment fragment;

    CheckCodeCountDownTimer(FindPasswordFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.timer.setText("重新发送");
        fragment.timer.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59400 ms left shows as 59.
        fragment.timer.setText(String.format("%ds 后重发", millisUntilFinished / 1000));
        fragment.timer.setClickable(false);
    }
}

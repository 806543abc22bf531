/*
 * Counts down before another SMS code can be requested, showing the seconds left on the code
 * button and keeping it unclickable, then restores it with a resend label when time is up.
 */
package com.b5m.korea.views;

import android.os.CountDownTimer;

class ResendCountDownTimer extends CountDownTimer {

    final RegisterView banner;

    ResendCountDownTimer(RegisterView banner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.banner = banner;
    }

    @Override
    public void onFinish() {
        this.banner.getCodeBtn.setText("重新发送");
        this.banner.getCodeBtn.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated, so 59999 ms left shows as 59.
        String str = String.format("%ds 后重发", millisUntilFinished / 1000);
        this.banner.getCodeBtn.setText(str);
        this.banner.getCodeBtn.setClickable(false);
    }
}

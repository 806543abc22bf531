/*
 * Counts down while a voice-code phone call is in progress, locking the code button, phone input
 * and agreement text on each tick, and unlocking them with a retry label when the timer ends.
 */
package com.b5m.korea.views;

import android.os.CountDownTimer;

class PhoneCallCountDownTimer extends CountDownTimer {

    final RegisterView registerView;

    PhoneCallCountDownTimer(RegisterView registerView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.registerView = registerView;
    }


    @Override
    public void onFinish() {
        this.registerView.getCodeBtn.setText("重试");
        this.registerView.getCodeBtn.setClickable(true);
        this.registerView.phoneInput.setEnabled(true);
        registerView.agreementText.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms left shows as 4 seconds.
        String str = String.format("电话拨打中...(%ds)", millisUntilFinished / 1000);
        this.registerView.getCodeBtn.setText(str);
        this.registerView.getCodeBtn.setClickable(false);
        this.registerView.phoneInput.setEnabled(false);
        registerView.agreementText.setClickable(false);
    }
}

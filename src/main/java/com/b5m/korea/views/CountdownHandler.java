/*
 * Drives a countdown view one tick per message: each tick shrinks the arc, decrements the seconds,
 * redraws, reschedules itself and reports the formatted time to the view's listener until time
 * runs out.
 */
package com.b5m.korea.views;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final TimerCountdownView countdownView;

    CountdownHandler(TimerCountdownView timer) {
        this.countdownView = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == this.countdownView.tickStep) {
            this.countdownView.sweepAngle -= this.countdownView.angleStep;
            this.countdownView.totalSeconds--;
            // Example: totalSeconds 1 becomes 0, which is still drawn and rescheduled; the next
            // tick makes it -1, so nothing is rescheduled and onFinished(true) fires once.
            if (this.countdownView.totalSeconds >= 0) {
                this.countdownView.invalidate();
                this.countdownView.mHandler.sendEmptyMessageDelayed(this.countdownView.tickStep, this.countdownView.tickDelay);
                if (this.countdownView.listener != null) {
                    this.countdownView.listener.onTimeChanged(this.countdownView.formatTime(this.countdownView.totalSeconds));
                    this.countdownView.listener.onFinished(false);
                }
            } else if (this.countdownView.listener != null) {
                this.countdownView.listener.onFinished(true);
            }
        }
    }
}

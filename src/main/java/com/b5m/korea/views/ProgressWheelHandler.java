/*
 * Animates a spinning progress wheel: each message redraws it and, while spinning, advances
 * progress by spinSpeed and reschedules itself after delayMillis.
 */
package com.b5m.korea.views;

import android.os.Handler;
import android.os.Message;

class ProgressWheelHandler extends Handler {

    final ProgressWheel wheel;

    ProgressWheelHandler(ProgressWheel wheel) {
        this.wheel = wheel;
    }

    @Override
    public void handleMessage(Message msg) {
        this.wheel.invalidate();
        if (this.wheel.isSpinning) {
            this.wheel.progress += this.wheel.spinSpeed;
            // Wraps to 0 rather than to the remainder, so 358 plus a step of 5 restarts at 0.
            if (this.wheel.progress > 360) {
                this.wheel.progress = 0;
            }
            this.wheel.spinHandler.sendEmptyMessageDelayed(0,
                    this.wheel.delayMillis);
        }
    }
}

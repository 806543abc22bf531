/*
 * Animates a drag view's content back toward offset zero, moving it by scrollStep every 20 ms
 * while scrolling is set.
 */
package com.b5m.korea.views;

import android.os.Handler;
import android.os.Message;

class DragScrollHandler extends Handler {

    final DragScrollView dragView;

    DragScrollHandler(DragScrollView dragView) {
        this.dragView = dragView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (1 == msg.what && this.dragView.scrollOffset != 0 && this.dragView.scrolling) {
            this.dragView.scrollOffset -= this.dragView.scrollStep;
            // Clamps overshoot: with step 30 and offset 20, subtracting gives -10, which has
            // flipped sign and is reset to 0, so the next message stops the loop.
            if (this.dragView.scrollStep < 0 && this.dragView.scrollOffset > 0 || this.dragView.scrollStep > 0 && this.dragView.scrollOffset < 0)
                this.dragView.scrollOffset = 0;
            this.dragView.contentView.scrollTo(0, this.dragView.scrollOffset);
            this.sendEmptyMessageDelayed(1, 20);
        }

    }
}

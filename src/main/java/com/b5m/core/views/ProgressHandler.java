package com.b5m.core.views;

import android.os.Handler;
import android.os.Message;

/**
 * Drives the progress animation. The frame loop lives only while running is true; once it is
 * cleared, no further message is queued and drawing stops.
 */
class ProgressHandler extends Handler {

	final ProgressButton button;

	ProgressHandler(ProgressButton button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		if (button.running) {
			button.invalidate();

			button.currentProgress += button.progressStep;
			if (button.currentProgress > button.maxProgress) {
				button.currentProgress = button.mProgress;
			}
			// schedules the next frame through the button's handler (this creates a loop)
			button.progressHandler.sendEmptyMessageDelayed(0, button.frameDelay);
		}
	}
}

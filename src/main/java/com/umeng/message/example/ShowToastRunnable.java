/*
 * Carries a custom message to the Looper thread, where it records a click through UTrack and then
 * shows the message's custom text in a long toast.
 */
package com.umeng.message.example;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class ShowToastRunnable implements Runnable {

	final CustomMessageHandler handler;

	final Context context;

	final UMessage message;

	ShowToastRunnable(CustomMessageHandler handler, Context context,
			UMessage message) {
		super();
		this.handler = handler;
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		// 自定义消息的点击统计
		UTrack.getInstance(context).trackMsgClick(message);

		Toast.makeText(context, message.custom, Toast.LENGTH_LONG)
				.show();
	}

}

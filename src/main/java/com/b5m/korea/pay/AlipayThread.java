/*
 * Runs an Alipay payment on its own thread and posts the raw result string back to
 * PaymentManager's handler.
 */
package com.b5m.korea.pay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayThread extends Thread {

	final Activity activity;
	final String payInfo;
	final PaymentManager manager;

	AlipayThread(PaymentManager manager, Activity activity, String payInfo) {
		this.manager = manager;
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		// The result string is not parsed here; PaymentHandler turns it into a PayResult once
		// message 1 is handled.
		String result = alipay.pay(payInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		manager.mHandler.sendMessage(msg);
	}

}

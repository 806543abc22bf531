/*
 * Turns payment result messages into PayResult objects on the handler's thread and hands them to
 * PaymentManager.dispatchResult.
 */
package com.b5m.korea.pay;

import android.os.Handler;
import android.os.Message;

class PaymentHandler extends Handler {

	final PaymentManager manager;

	PaymentHandler(PaymentManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 1 comes from AlipayThread and message 2 from handlePayResult; both carry a
		// result string, are handled alike and copy the manager's current successReturn.
		case 1:
			PayResult result = new PayResult((String) msg.obj);
			result.successReturn = manager.successReturn;
			manager.dispatchResult(result);
			break;
		case 2:
			result = new PayResult((String) msg.obj);
			result.successReturn = manager.successReturn;
			manager.dispatchResult(result);
			break;
		default:
			break;
		}
	}
}

/*
 * Delivers a successful PayResult to whichever listener PaymentManager holds when this runs, not
 * when it was posted; with none it does nothing.
 */
package com.b5m.korea.pay;

class PayResultDispatcher implements Runnable {
	
	final PaymentManager manager;
	final PayResult result;

	PayResultDispatcher(PaymentManager manager, PayResult result) {
		this.manager = manager;
		this.result = result;
	}

	@Override
	public void run() {
		if (manager.listener != null) {
			manager.listener.onPaySuccess(result);
		}
	}
}

/*
 * Adapts the Baidu Pay SDK callback to PaymentManager, passing every status code and description
 * straight to handlePayResult.
 */
package com.b5m.korea.pay;

import com.baidu.android.pay.PayCallBack;

class BaiduPayCallback implements PayCallBack {

	final PaymentManager manager;

	BaiduPayCallback(PaymentManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean isHideLoadingDialog() {
		return true;
	}

	@Override
	public void onPayResult(int statusCode, String payDesc) {
		manager.handlePayResult(statusCode, payDesc);
	}
}

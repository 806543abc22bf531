/*
 * Receives the outcome of a payment started through PaymentManager.
 */
package com.b5m.korea.pay;

public interface PayResultListener {
	public void onPaySuccess(PayResult result);  //支付成功结果: 等待回调结果
	public void onPayFailed();
}

// Stand-in for the Alipay SDK com.alipay.sdk.app.PayTask. Payment is not rebuilt: pay answers a cancelled
// order (resultStatus 6001), never a paid one (9000), unless a test sets another answer with setResult.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";
	private static String result = CANCELLED;
	private static String lastOrder;

	/** Test-only: the answer of pay; null restores the default (cancelled). */
	public static void setResult(String answer) {
		result = answer == null ? CANCELLED : answer;
	}

	/** Test-only: the order string of the last pay call. */
	public static String lastOrder() {
		return lastOrder;
	}

	public PayTask(Activity activity) {
	}

	/**
	 * Returns at once; the Alipay SDK's pay blocks until its payment page closes.
	 */
	public String pay(String orderInfo) {
		lastOrder = orderInfo;
		return result;
	}
}

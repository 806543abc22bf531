// Stand-in for the Alipay SDK com.alipay.sdk.app.PayTask. Payment is not rebuilt: pay answers a cancelled
// order (resultStatus 6001), never a paid one (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}

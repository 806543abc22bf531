// Stand-in for the Baidu wallet SDK com.baidu.android.pay.PayCallBack.
package com.baidu.android.pay;

public interface PayCallBack {
	boolean isHideLoadingDialog();

	void onPayResult(int statusCode, String payDesc);
}

// Stand-in for the Baidu wallet SDK com.baidu.paysdk.api.BaiduPay. Payment is not rebuilt: doPay answers
// status 2 (cancelled) on the main thread, never 0 (paid), unless a test sets another answer with setAnswer.
package com.baidu.paysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.pay.PayCallBack;

import java.util.Map;

public class BaiduPay {
	private static final BaiduPay INSTANCE = new BaiduPay();
	private static int status = 2;
	private static String desc = "";

	/** Test-only: the status and description doPay answers (default 2, cancelled, with ""). */
	public static void setAnswer(int statusCode, String payDesc) {
		status = statusCode;
		desc = payDesc;
	}

	public static BaiduPay getInstance() {
		return INSTANCE;
	}

	public void doPay(Context context, String orderInfo, final PayCallBack callBack,
			Map<String, String> params) {
		final int answerStatus = status;
		final String answerDesc = desc;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onPayResult(answerStatus, answerDesc);
			}
		});
	}
}

/*
 * Starts Alipay or Baidu Pay payments from a JSON parameter string and funnels both SDKs' results
 * to one PayResultListener. Each pay call stores success_return, then hands the order to the SDK;
 * Alipay answers through AlipayThread, Baidu through BaiduPayCallback and handlePayResult. Both
 * routes post a message to mHandler, whose PaymentHandler builds the PayResult and calls
 * dispatchResult, which reports success after a delay and failure at once.
 */
package com.b5m.korea.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.b5m.core.activity.CoreApplication;
import com.b5m.korea.utils.ToastUtils;
import com.baidu.paysdk.api.BaiduPay;
import com.baidu.wallet.core.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentManager{

	/**
	 * Each getInstance call hands the shared instance the caller's listener. The public
	 * constructor bypasses the shared instance.
	 */
	private volatile static PaymentManager instance = null;

	PayResultListener listener;
	/**
	 * Overwritten by every pay call and copied into each result, so a result carries the value of
	 * the most recent call.
	 */
	public String successReturn;
	/**
	 * A PaymentHandler bound to the looper of the thread that constructed this manager; all result
	 * messages are handled there.
	 */
	Handler mHandler;

	void dispatchResult(final PayResult result) {
		if (result.isSuccess()) {
			// Success reaches the listener 3000 ms later, on the current thread's looper and to
			// the listener held at that time; failure is reported immediately.
			new Handler().postDelayed(new PayResultDispatcher(this, result), 3000);
		} else {
			if (listener != null) {
				listener.onPayFailed();
			}
		}
	}

	public PaymentManager(PayResultListener listener) {
		this.listener = listener;
		mHandler = new PaymentHandler(this);
	}

	public static PaymentManager getInstance(PayResultListener listener) {
		if (instance == null) {
			synchronized (PaymentManager.class) {
				if (instance == null) {
					instance = new PaymentManager(listener);
				}
			}
		}
		instance.listener = listener;
		return instance;
	}

	public PaymentManager payWithAlipay(Activity activity, String jsonParams) {
		JSONObject json = jsonQuery(jsonParams);
		successReturn = json.optString("success_return");
		String orderInfo = json.optString("orderInfo");
		String sign = json.optString("sign");
		String signType = getSignType();
		// Example: orderInfo a=1 and sign xyz give a=1&sign="xyz"&sign_type="RSA".
		String info = orderInfo + "&" + "sign=" + "\"" + sign + "\"" + "&" + signType;

		// The method returns at once; the payment result arrives later as message 1.
		new AlipayThread(this, activity, info).start();
		return this;
	}

	public PaymentManager payWithBaidu(String jsonParams) {
		JSONObject json = jsonQuery(jsonParams);
		successReturn = json.optString("success_return");
		String orderInfo = json.optString("orderInfo");
		BaiduPayCallback callback = new BaiduPayCallback(this);

		// Passed empty, so no extra parameters go to the SDK.
		HashMap<String, String> bdParams = new HashMap<String, String>();

		// The outcome comes back through BaiduPayCallback.onPayResult into handlePayResult.
		BaiduPay.getInstance().doPay(CoreApplication.getInstance(), orderInfo, callback, bdParams);
		return this;
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Only status 0 reaches dispatchResult, as message 2. Status 1 only shows a toast; every other
	 * status shows one and tells the listener the payment failed. payDesc must not be null.
	 */
	final void handlePayResult(int statusCode, String payDesc) {
		LogUtil.logd("payDesc=" + payDesc + "#len=" + payDesc.length());
		switch (statusCode) {
		case 0:
			ToastUtils.showToast("支付成功");
			Message msg = new Message();
			msg.what = 2;
			msg.obj = payDesc;
			// Routing through mHandler moves the dispatch onto the handler's thread, whichever
			// thread the SDK calls back on.
			mHandler.sendMessage(msg);
			break;
		case 1:
			ToastUtils.showToast("支付处理中");
			break;
		case 2:
			ToastUtils.showToast("取消");
			break;
		case 3:
			ToastUtils.showToast("不支持该种支付方式");
			break;
		case 4:
			ToastUtils.showToast("无效的登陆状态");
			break;
		case 5:
			ToastUtils.showToast("登陆失败");
			break;
		case 6:
			ToastUtils.showToast("支付失败");
			break;
		case 7:
			ToastUtils.showToast("退出登录");
			break;
		default:
			ToastUtils.showToast("支付失败");
			break;
		}
		// a cancel or a failure is told to the listener; 1 (still processing) is no outcome yet
		if (statusCode != 0 && statusCode != 1 && listener != null) {
			listener.onPayFailed();
		}

	}

	/**
	 * Returns null when parsing fails; the exception is only printed.
	 */
	protected JSONObject jsonQuery(String joParamsJson) {
		try {
			JSONObject jo = new JSONObject(joParamsJson);
			return jo;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}

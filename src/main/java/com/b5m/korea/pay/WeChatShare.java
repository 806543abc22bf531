/*
 * Wraps the WeChat SDK for sharing links, requesting login authorization and starting payments.
 * The constructor registers the app id from PlatformConfig and keeps the IWXAPI handle that every
 * other method uses. The id is held in the inherited fallbackText field and reused as the payment
 * request's appId. prepare and pay first check that the app is installed and show a toast if not,
 * then check the inherited canShareNow before sending anything.
 */
package com.b5m.korea.pay;

import android.app.Activity;
import android.graphics.Bitmap;

import com.b5m.korea.R;
import com.b5m.core.activity.CoreApplication;
import com.b5m.korea.utils.ToastUtils;
import com.b5m.korea.wxapi.PlatformConfig;
import com.b5m.core.utils.BitmapUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WeChatShare extends ShareChannel {
	public static int SCENE_SESSION = SendMessageToWX.Req.WXSceneSession;
	public static int SCENE_TIMELINE = SendMessageToWX.Req.WXSceneTimeline;
	private IWXAPI api;
	private PayResultListener callback;
	private String pendingCallbackId = "";

	public WeChatShare(PayResultListener callback) {
		this.callback = callback;
		init();
	}

	private String buildTransaction(final String type) {
		// Builds a transaction id such as "webpage" followed by the current epoch milliseconds. A
		// null type gives just the milliseconds.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	private void init() {
		fallbackText = PlatformConfig.getAppId();
		api = WXAPIFactory.createWXAPI(CoreApplication.getContext(),
				fallbackText);
		// Registration happens in the constructor, so it always runs before any sendReq on this
		// api.
		api.registerApp(fallbackText);
	}

	@Override
	public void doShare(ShareContent content, Bitmap thumb, int scene,
			Activity context) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = content.getTargetUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = content.getTitle();
		msg.description = content.getDescription();
		// With no thumbnail given, the app logo decoded at 70x70 is used instead, so every shared
		// message carries a thumbnail.
		if (thumb != null) {
			msg.thumbData = toPngBytes(thumb, true);
		} else {
			msg.thumbData = toPngBytes(BitmapUtils.decodeResource(
					R.drawable.logo, 70, 70), true);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// Any scene other than the timeline, including unknown values, is sent to a chat session.
		if (scene == SendMessageToWX.Req.WXSceneTimeline) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		api.sendReq(req);
	}

	@Override
	public boolean isAvailable() {
		return api.isWXAppInstalled();
	}

	@Override
	public void prepare(Activity context) {
		if (!isAvailable()) {
			ToastUtils.showToast("未安装微信");
		} else {
			if (canShareNow()) {
				SendAuth.Req req = new SendAuth.Req();
				// Asks for the snsapi_userinfo scope. sendReq only hands the request to the app,
				// so the authorization result does not come back from this call.
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo_test";
				api.sendReq(req);
			}
		}
	}

	public void pay(JSONObject json) {
		if (!isAvailable()) {
			ToastUtils.showToast("未安装微信");
		} else {
			if (canShareNow()) {
				PayReq request = new PayReq();
				request.appId = fallbackText;
				// Fields are copied from the server's lowercase JSON keys, and absent keys become
				// empty strings. The request's transaction carries the "success_return" value.
				request.partnerId = json.optString("partnerid");
				request.prepayId = json.optString("prepayid");
				request.nonceStr = json.optString("noncestr");
				request.timeStamp = json.optString("timestamp");
				request.packageValue = json.optString("package");
				request.transaction = json.optString("success_return");
				request.sign = json.optString("sign");
				api.sendReq(request);
			}
		}
	}
}

/*
 * Turns a QQ user-info response into a login Bundle, adds the open id and access token held by the
 * Tencent instance, and posts it as a BundleEvent on the default EventBus.
 */
package com.b5m.korea.pay;

import android.os.Bundle;
import android.text.TextUtils;

import com.b5m.korea.events.BundleEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class QqUserInfoListener extends QqShare.QqBaseListener {

	final QqShare qq;

	QqUserInfoListener(QqShare qq) {
		qq.super();
		this.qq = qq;
	}

	@Override
	protected void onJsonResult(JSONObject jsonObject) {
		super.onJsonResult(jsonObject);
		Bundle bundle = new Bundle();
		bundle.putString("nickname", jsonObject.optString("nickname"));
		// Gender becomes 1 only on an exact match with that value; any other or missing gender
		// becomes 2.
		if (TextUtils.equals(jsonObject.optString("gender"), "男")) {
			bundle.putString("gender", "1");
		} else {
			bundle.putString("gender", "2");
		}
		// Read from tencentApi, so the token must already be saved; QqLoginListener calls
		// saveLoginToken before fetchUserInfo.
		bundle.putString("openid", qq.tencentApi.getOpenId());
		bundle.putString("accesstoken", qq.tencentApi.getAccessToken());
		bundle.putString("city", jsonObject.optString("city"));
		bundle.putString("unionid", jsonObject.optString("unionid"));
		bundle.putString("avatar", jsonObject.optString("figureurl_qq_2"));
		bundle.putString("loginType", "1");
		BundleEvent loginEvent = new BundleEvent(bundle);
		EventBus.getDefault().post(loginEvent);
	}
}

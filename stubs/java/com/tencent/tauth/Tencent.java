// Stand-in for the QQ open SDK (open_sdk) com.tencent.tauth.Tencent: only the members the app calls.
// QQ sign-in and share are not rebuilt: login and shareToQzone answer onCancel on the main thread, as the SDK's
// callbacks come, and the session is never valid.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
	private final QQToken token;
	private String accessToken;
	private String openId;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public QQToken getQQToken() {
		return token;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		cancel(listener);
		return 0;
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		cancel(listener);
	}

	private static void cancel(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onCancel();
			}
		});
	}

	/**
	 * expiresIn is ignored in this stub; the QQ SDK uses it to set when the session expires.
	 */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	public boolean isSessionValid() {
		return false;
	}
}

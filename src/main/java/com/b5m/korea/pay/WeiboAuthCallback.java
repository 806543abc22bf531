/*
 * Receives the outcome of the Weibo authorization that WeiboShare starts when the Weibo app is not
 * installed, and stores the parsed access token through LoginResponseListener; cancel and errors
 * are ignored.
 */
package com.b5m.korea.pay;

import android.os.Bundle;

import com.b5m.korea.activity.B5MApplication;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {

	final WeiboShare weibo;

	WeiboAuthCallback(WeiboShare weibo) {
		this.weibo = weibo;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete(Bundle values) {
		// 从 Bundle 中解析 Token
		Oauth2AccessToken mAccessToken = Oauth2AccessToken
				.parseAccessToken(values);
		LoginResponseListener
				.writeAccessToken(B5MApplication.getInstance(), mAccessToken);
	}

	@Override
	public void onWeiboException(WeiboException e) {

	}

}

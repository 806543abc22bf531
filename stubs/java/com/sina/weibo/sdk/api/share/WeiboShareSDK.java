// Stand-in for the Sina Weibo SDK 3.x com.sina.weibo.sdk.api.share.WeiboShareSDK. Weibo sign-in and share
// are not rebuilt: the API it makes reports Weibo as not installed, sends nothing and never answers.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return false;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				return false;
			}

			@Override
			public boolean isWeiboAppInstalled() {
				return false;
			}

			@Override
			public boolean sendRequest(Activity activity, BaseRequest request) {
				return false;
			}

			@Override
			public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo,
					String token, WeiboAuthListener listener) {
				// Cancels at once on the calling thread; the Weibo SDK would first show its
				// sign-in or share page.
				listener.onCancel();
				return false;
			}
		};
	}
}

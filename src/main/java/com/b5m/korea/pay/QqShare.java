/*
 * QQ share channel built on one Tencent API instance. Share type 0 sends the content to Qzone on
 * the UI thread; share type 1 logs in first and, once login completes, posts title and link
 * through Tencent's Weibo API, with a cached image path when one exists. prepare logs in with
 * QqLoginListener, which saves the token and then fetches user info for QqUserInfoListener to
 * publish.
 */
package com.b5m.korea.pay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.b5m.core.commons.PrefsHelper;
import com.b5m.core.activity.CoreApplication;
import com.b5m.korea.utils.ToastUtils;
import com.b5m.korea.wxapi.PlatformConfig;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

public class QqShare extends ShareChannel {
	/**
	 * Used only by prepare; a completed login leads to saveLoginToken and then fetchUserInfo.
	 */
	IUiListener listener = new QqLoginListener(this);

	public Tencent tencentApi;

	private final String logoUrl = "http://static.shop.example/wap/img/common/logo@3x.png";

	public QqShare() {
		if (tencentApi == null) {
			// Created with the QQ app id from PlatformConfig and the application context.
			tencentApi = Tencent.createInstance(PlatformConfig.qqAppId,
					CoreApplication.getInstance());
		}
	}

	private void shareImage(ShareContent content, Bitmap bitmap, int sharetype,
			Activity link) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", content.getTitle());
		params.putString("summary",
				content.getDescription());
		params.putString("appName", "示例商城");

		ArrayList<String> imageUrls = new ArrayList<String>();
		// The bitmap only chooses between the content's image URL and logoUrl; the bitmap itself
		// is never sent.
		if (bitmap == null || TextUtils.isEmpty(content.getImageUrl())) {
			imageUrls.add(logoUrl);
		} else {
			imageUrls.add(content.getImageUrl());
		}
		params.putStringArrayList("imageUrl",
				imageUrls);
		params.putString("targetUrl",
				content.getTargetUrl());
		// doShare may be called on the image loader thread, so the Qzone call is posted to the
		// activity's UI thread.
		link.runOnUiThread(new QqShareRunnable(this, link, params));

	}

	private void shareWeb(ShareContent content) {
		com.tencent.open.t.Weibo shareAPI = new com.tencent.open.t.Weibo(CoreApplication.getInstance(),
				tencentApi.getQQToken());

		// The cached value is looked up by the image URL; without one, only text is sent.
		String cachedImgSrc = PrefsHelper.getString2(content.getImageUrl());
		if (TextUtils.isEmpty(cachedImgSrc)) {
			shareAPI.sendText(content.getTitle() + content.getTargetUrl(),
					new QqShareListener());
		} else {
			shareAPI.sendPicText(content.getTitle() + content.getTargetUrl(),
					cachedImgSrc, new QqShareListener());
		}
	}

	final void fetchUserInfo() {
		// Does nothing unless the Tencent session is valid, as it is after saveLoginToken has set
		// a token.
		if (tencentApi != null && tencentApi.isSessionValid()) {
			QqUserInfoListener listener = new QqUserInfoListener(this);
			UserInfo info = new UserInfo(
					CoreApplication.getInstance(), tencentApi.getQQToken());
			info.getUserInfo(listener);
		}
	}

	@Override
	public void doShare(ShareContent content, Bitmap bitmap, int shareType,
			Activity link) {

		// Any share type other than 0 or 1 does nothing.
		if (shareType == 0) {
			shareImage(content, bitmap, shareType, link);
		} else if (shareType == 1) {
			// Type 1 logs in every time, and only a completed login goes on to shareWeb.
			tencentApi.login(link, "all", new QqShareRetryListener(
					content));
		}

	}

	@Override
	public void prepare(Activity link) {
		tencentApi.login(link, "all", listener);
	}

	public void saveLoginToken(JSONObject values) {
		try {
			// getString throws when a key is missing; the exception is swallowed and the stored
			// session stays as it was. All three values must be non-empty before anything is set.
			String token = values.getString("access_token");
			String expires = values.getString("expires_in");
			String openId = values.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) &&
					!TextUtils.isEmpty(openId)) {
				tencentApi.setAccessToken(token, expires);
				tencentApi.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	class QqBaseListener implements IUiListener {

		@Override
		public void onCancel() {

		}

		@Override
		public void onComplete(Object arg0) {
			// Null results and empty JSON objects are ignored; anything else must be a JSONObject
			// or the cast throws.
			if (arg0 != null) {
				JSONObject jsonResponse = (JSONObject) arg0;
				if (jsonResponse != null
						&& jsonResponse.length() == 0) {

				} else {
					onJsonResult((JSONObject) arg0);
				}
			}
		}
		/**
		 * Subclasses override this to act on a non-empty response; here it does nothing.
		 */
		protected void onJsonResult(JSONObject jsonObject) {
		}
		@Override
		public void onError(UiError arg0) {
			Log.i("zytest", "UiError:" + arg0.errorDetail);
		}

	}

	/**
	 * Listens to the login started for share type 1: completion shares, cancel shows a toast,
	 * errors are ignored.
	 */
	private class QqShareRetryListener implements
			IUiListener {

		private ShareContent content;

		public QqShareRetryListener(ShareContent content) {
			this.content = content;
		}

		@Override
		public void onCancel() {
			ToastUtils.showToast("取消");
		}

		@Override
		public void onComplete(Object arg0) {
			shareWeb(content);

		}

		@Override
		public void onError(UiError arg0) {

		}

	}

	class QqShareListener implements IUiListener {
		@Override
		public void onCancel() {

		}

		@Override
		public void onComplete(Object arg0) {
			ToastUtils.showToast("分享成功");
		}

		@Override
		public void onError(UiError arg0) {
			Log.i("zytest", "arg0:" + arg0.errorMessage);
		}
	}
}

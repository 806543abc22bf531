/*
 * Weibo share channel: doShare wraps the content in a webpage message with a thumbnail and sends
 * it, directly when the Weibo app is installed, otherwise together with authorization data and the
 * stored access token. Any token from that authorization is saved by WeiboAuthCallback and read
 * back on later shares. handleResponse passes a returned intent to the SDK.
 */
package com.b5m.korea.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.b5m.core.utils.BitmapUtils;
import com.b5m.korea.R;
import com.b5m.korea.activity.B5MApplication;
import com.b5m.korea.wxapi.PlatformConfig;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShare extends ShareChannel {

	private IWeiboShareAPI weiboApi;

	public WeiboShare() {
		weiboApi = WeiboShareSDK.createWeiboAPI(B5MApplication.getInstance(),
				PlatformConfig.getWeiboAppKey());
		weiboApi.registerApp();
	}

	private WebpageObject buildWebpage(ShareContent content, Bitmap bitmap,
			int index) {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = content.getTitle();
		mediaObject.description = content.getDescription();

		// Without a loaded bitmap, the bundled logo scaled to 70 by 70 becomes the thumbnail.
		if (bitmap != null) {
			mediaObject.setThumbImage(bitmap);
		} else {
			mediaObject.setThumbImage(BitmapUtils.decodeResource(
					R.drawable.logo, 70, 70));
		}

		mediaObject.actionUrl = content.getTargetUrl();
		mediaObject.defaultText = content.getDescription();
		return mediaObject;
	}

	public void handleResponse(Intent data,
			IWeiboHandler.Response callback) {
		weiboApi.handleWeiboResponse(data, callback);
	}

	@Override
	public void doShare(ShareContent content, Bitmap image, int index,
			Activity link) {

		Log.i("shareToOtherPlatform", "count:1");

		WeiboMessage weiboMessage = new WeiboMessage();
		weiboMessage.mediaObject = buildWebpage(content, image, index);

		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// The current time in milliseconds serves as the transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;
		if (weiboApi.isWeiboAppInstalled()) {
			weiboApi.sendRequest(link, request); // 第三方应用发送请求消息到微博，唤起微博分享界面。
		} else {
			// Authorization data: app key, redirect URL and the requested permission scopes.
			AuthInfo authInfo = new AuthInfo(link, PlatformConfig
					.getWeiboAppKey(), "http://www.shop.example",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			Oauth2AccessToken accessToken = LoginResponseListener
					.readAccessToken(B5MApplication.getInstance());

			// Stays empty when no token has been stored yet.
			String token = "";
			if (accessToken != null) {
				token = accessToken.getToken();
			}
			// WeiboAuthCallback stores any token this authorization returns.
			weiboApi.sendRequest(link, request, authInfo, token,
					new WeiboAuthCallback(this));
		}
	}

}

// Stand-in for the Sina Weibo SDK 3.x com.sina.weibo.sdk.auth.AuthInfo: the app key, redirect URL and scope
// of a web authorization, which the stand-in never starts.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}

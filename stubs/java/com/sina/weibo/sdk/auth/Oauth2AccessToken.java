// Stand-in for the Sina Weibo SDK 3.x com.sina.weibo.sdk.auth.Oauth2AccessToken: the token parsed from an
// authorization result.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
	private String token = "";

	public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		if (bundle != null && bundle.getString("access_token") != null) {
			accessToken.token = bundle.getString("access_token");
		}
		return accessToken;
	}

	public String getToken() {
		return token;
	}
}

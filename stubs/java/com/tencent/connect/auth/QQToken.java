// Stand-in for the QQ open SDK (open_sdk) com.tencent.connect.auth.QQToken: the handle Tencent passes to
// UserInfo and Weibo.
package com.tencent.connect.auth;

public class QQToken {
	final String appId;

	public QQToken(String appId) {
		this.appId = appId;
	}
}

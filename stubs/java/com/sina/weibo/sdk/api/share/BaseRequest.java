// Stand-in for the Sina Weibo SDK 3.x com.sina.weibo.sdk.api.share.BaseRequest.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
	public String transaction;

	public abstract int getType();
}

// Stand-in for the Sina Weibo SDK 3.x com.sina.weibo.sdk.api.WeiboMessage.
package com.sina.weibo.sdk.api;

public final class WeiboMessage {
	public BaseMediaObject mediaObject;
}

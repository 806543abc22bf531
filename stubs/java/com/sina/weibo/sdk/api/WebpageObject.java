// Stand-in for the Sina Weibo SDK 3.x com.sina.weibo.sdk.api.WebpageObject.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
	public String defaultText;
}

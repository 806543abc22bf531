// Stand-in for the Sina Weibo SDK 3.x com.sina.weibo.sdk.api.share.ProvideMessageForWeiboRequest (type 2).
package com.sina.weibo.sdk.api.share;

public class ProvideMessageForWeiboRequest extends BaseRequest {
	@Override
	public int getType() {
		return 2;
	}
}

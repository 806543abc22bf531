// Stand-in for the Sina Weibo SDK 3.x com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest (type 1).
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
	public WeiboMessage message;

	@Override
	public int getType() {
		return 1;
	}
}

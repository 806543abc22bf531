// Stand-in for the WeChat SDK (libammsdk) com.tencent.mm.sdk.modelmsg.WXMediaMessage.
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject object) {
		this.mediaObject = object;
	}

	/**
	 * Empty here; the SDK's declares methods.
	 */
	public interface IMediaObject {
	}
}

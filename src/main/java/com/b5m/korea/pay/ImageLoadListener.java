/*
 * Bridges ImageLoader to a share channel so the share goes ahead either way, with the decoded
 * bitmap on success and null on failure.
 */
package com.b5m.korea.pay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

class ImageLoadListener implements ImageLoader.ImageLoaderCallback {

	final ShareChannel channel;
	final ShareContent content;
	final int requestCode;
	final Activity activity;

	ImageLoadListener(ShareChannel channel, ShareContent content, int requestCode, Activity activity) {
		this.channel = channel;
		this.content = content;
		this.requestCode = requestCode;
		this.activity = activity;
	}

	@Override
	public void onLoaded(Bitmap bitmap) {
		Log.i("zytest", "success");
		// Called on the ImageLoader thread, so doShare runs off the UI thread.
		channel.doShare(content, bitmap, requestCode, activity);
	}

	@Override
	public void fail() {
		Log.i("zytest", "fail");
		// With a null bitmap, QqShare and WeiboShare fall back to a logo image.
		channel.doShare(content, null, requestCode, activity);
	}
}

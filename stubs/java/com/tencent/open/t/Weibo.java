// Stand-in for the QQ open SDK (open_sdk) com.tencent.open.t.Weibo (Tencent Weibo share). Nothing is sent:
// it answers onCancel.
package com.tencent.open.t;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class Weibo {

	public Weibo(Context context, QQToken token) {
	}

	public void sendText(String content, IUiListener listener) {
		listener.onCancel();
	}

	public void sendPicText(String content, String picPath, IUiListener listener) {
		listener.onCancel();
	}
}

// Stand-in for the Umeng push SDK com.umeng.message.UmengNotificationClickHandler: handleMessage is where the
// SDK hands over a clicked notification, dispatched by the message's after_open to the click actions a
// subclass overrides; by themselves they do nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public void handleMessage(Context context, UMessage msg) {
		if ("go_url".equals(msg.after_open)) {
			openUrl(context, msg);
		} else if ("go_activity".equals(msg.after_open)) {
			openActivity(context, msg);
		} else if ("go_custom".equals(msg.after_open)) {
			// After_open "go_app" does nothing here; the SDK opens the app for it.
			dealWithCustomAction(context, msg);
		}
	}

	public void dealWithCustomAction(Context context, UMessage msg) {
	}

	public void openActivity(Context context, UMessage msg) {
	}

	public void openUrl(Context context, UMessage msg) {
	}
}

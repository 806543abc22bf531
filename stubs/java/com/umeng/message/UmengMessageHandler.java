// Stand-in for the Umeng push SDK com.umeng.message.UmengMessageHandler: custom messages are dropped unless a
// subclass handles them; a notification message gets a plain notification.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	public Notification getNotification(Context context, UMessage msg) {
		return new NotificationCompat.Builder(context).setSmallIcon(getSmallIconId(context, msg))
				.setContentTitle(msg.title).setContentText(msg.text).setTicker(msg.ticker)
				.setAutoCancel(true).build();
	}

	public Bitmap getLargeIcon(Context context, UMessage msg) {
		return null;
	}

	public int getSmallIconId(Context context, UMessage msg) {
		int icon = context.getApplicationInfo().icon;
		return icon != 0 ? icon : android.R.drawable.stat_notify_chat;
	}
}

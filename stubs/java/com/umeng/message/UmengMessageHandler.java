// Stand-in for the Umeng push SDK com.umeng.message.UmengMessageHandler: handleMessage is where the SDK hands
// over a message that arrived; custom messages are dropped unless a subclass handles them; a notification
// message is posted as getNotification builds it (a plain notification unless a subclass builds another).
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
	private static int lastNotificationId;

	public void handleMessage(Context context, UMessage msg) {
		if ("custom".equals(msg.display_type)) {
			dealWithCustomMessage(context, msg);
		} else {
			dealWithNotificationMessage(context, msg);
		}
	}

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	public void dealWithNotificationMessage(Context context, UMessage msg) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(++lastNotificationId, getNotification(context, msg));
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

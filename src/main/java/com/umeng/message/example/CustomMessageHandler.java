/*
 * Customizes how received pushes are presented: custom messages are posted to the current thread's
 * Looper as a ShowToastRunnable, and notifications with builder_id 1 get a custom RemoteViews
 * layout while every other builder_id falls back to the inherited notification.
 */
package com.umeng.message.example;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class CustomMessageHandler extends UmengMessageHandler {

	final PushSettings owner;

	CustomMessageHandler(PushSettings owner) {
		super();
		this.owner = owner;
	}

	/**
	 * 自定义消息：统计点击并显示内容
	 * 
	 * @param context
	 * @param uMessage
	 */
	@Override
	public void dealWithCustomMessage(final Context context,
			final UMessage uMessage) {
		// new Handler() binds to the calling thread's Looper, so click tracking and the toast run
		// later on that thread, after this method returns.
		new Handler().post(new ShowToastRunnable(this, context, uMessage));
	}

	/**
	 * 按 builder_id 定制通知样式：1 使用自定义视图，其他使用默认样式
	 * 
	 * @param context
	 * @param msg
	 */
	@Override
	public Notification getNotification(Context context, UMessage msg) {
		switch (msg.builder_id) {
		case 1:
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context);
			RemoteViews myNotificationView = new RemoteViews(
					context.getPackageName(), Resources.Layout.notification_view);
			myNotificationView.setTextViewText(
					Resources.Ids.notification_title, msg.title);
			myNotificationView
					.setTextViewText(Resources.Ids.notification_text, msg.text);

			myNotificationView.setImageViewBitmap(
					Resources.Ids.notification_large_icon,
					getLargeIcon(context, msg));
			myNotificationView.setImageViewResource(
					Resources.Ids.notification_small_icon,
					getSmallIconId(context, msg));
			builder.setContent(myNotificationView);
			builder.setContentTitle(msg.title).setContentText(msg.text)
					.setTicker(msg.ticker).setAutoCancel(true);

			// 在生成的Notification上再设置一次自定义视图
			Notification n = builder.build();
			n.contentView = myNotificationView;
			return n;
		// The empty default leaves the switch and reaches the super call; only case 1 returns
		// early, so builder_id 0 or 2 gives the default notification.
		default:
			// 其他builder_id使用默认样式

		}

		return super.getNotification(context, msg);
	}

}

/*
 * Handles taps on pushed notifications for PushSettings: custom actions show each extra as a
 * toast, activity opens launch the named class with the message extras, and URL opens hand off to
 * PushSettings.startUrl.
 */
package com.umeng.message.example;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map.Entry;
import java.util.Set;

class ClickHandler extends UmengNotificationClickHandler {

	final PushSettings owner;

	ClickHandler(PushSettings owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void dealWithCustomAction(Context context, UMessage msg) {

		// One long toast per extra entry, as key, eight equals signs, value; extras {a=1, b=2}
		// give two toasts.
		Set<Entry<String, String>> entries = msg.extra.entrySet();
		for (Entry<String, String> kvp : entries) {

			Toast.makeText(context,
					kvp.getKey() + "========" + kvp.getValue(),
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void openActivity(Context context, UMessage msg) {
		Toast.makeText(context, "openActivity " + msg.activity,
				Toast.LENGTH_LONG).show();
		// The toast above shows even when activity is null; the launch only happens for a
		// non-blank class name.
		if (msg.activity != null && !TextUtils.isEmpty(msg.activity.trim())) {
			Intent intent = new Intent();
			// The boolean flag goes in first, so a message extra whose key equals extraKey
			// replaces it inside attachExtras.
			intent.putExtra(PushSettings.extraKey, true);
			owner.attachExtras(intent, msg);
			intent.setClassName(context, msg.activity);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	public void openUrl(Context context, UMessage msg) {
		Toast.makeText(context, "openUrl " + msg.url, Toast.LENGTH_LONG)
				.show();

		PushSettings.startUrl(context, msg);

	}

}

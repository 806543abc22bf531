/*
 * Wraps PushAgent calls behind one lazily created instance: setupPush installs the custom message
 * and click handlers, starts the agent and enables push with a logging register callback, while
 * switchPush, isPushEnabled and the no-disturb helpers query or toggle the agent for a given
 * context. ClickHandler uses extraKey, attachExtras and startUrl to build the intents it launches.
 * No push state is cached here; every query goes to PushAgent.getInstance(context).
 */
package com.umeng.message.example;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import java.util.Map.Entry;
import java.util.Set;

/**
 * 对PushAgent的调用封装类，单例
 */
public class PushSettings {

	/**
	 * 打开Activity时添加的extra字段的key
	 */
	public static String extraKey = "0X0000000";

	/**
	 * Each instance owns one RegisterLogger; only setupPush passes it to enable, while the
	 * enable() call in switchPush passes no callback.
	 */
	public IUmengRegisterCallback registerCallback = new RegisterLogger(this);

	public static void clearNoDisturbMode(Context context) {
		PushAgent.getInstance(context).setNoDisturbMode(0, 0, 0, 0);
	}

	public static void enableNightNoDisturb(Context context) {
		PushAgent.getInstance(context).setNoDisturbMode(22, 0, 7, 0);
	}

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed
	 * instance to threads that skip the lock.
	 */
	private volatile static PushSettings instance = null;

	public static PushSettings getInstance() {
		if (instance == null) {
			synchronized (PushSettings.class) {
				// 进入一个同步块之后再次检查instance是否已经被初始化
				if (instance == null) {
					instance = new PushSettings();
				}
			}
		}
		return instance;
	}

	/**
	 * 使用默认自定义的Handler
	 * 
	 * @param context
	 */
	public void setupPush(Context context) {
		PushAgent pa = PushAgent.getInstance(context);
		// 自定义消息处理
		pa.setMessageHandler(new CustomMessageHandler(this));
		// 自定义消息打开动作
		pa.setNotificationClickHandler(new ClickHandler(this));

		pa.onAppStart();

		// 开启推送并设置注册的回调处理
		pa.enable(registerCallback);

	}

	/**
	 * 切换推送开关
	 */
	public void switchPush(Context context, boolean isOpen) {
		PushAgent pa = PushAgent.getInstance(context);

		Log.i("switchPush", "switch Push:"
				+ String.format("enabled:%s  isRegistered:%s",
						pa.isEnabled(), pa.isRegistered()));
		// Opening when already on does nothing; closing turns push off when it is on or
		// registered, and opening a disabled agent enables it.
		if (isOpen && pa.isEnabled()) {
			// 已开启，无需处理
		} else if (!isOpen && (pa.isEnabled() || UmengRegistrar.isRegistered(context))) {
			// Closing checks UmengRegistrar.isRegistered(context), not the pa.isRegistered()
			// logged above; a disabled but registered agent still reaches disable().
			pa.disable();
		} else if (isOpen) {
			// 如果未开启推送，则先开启推送，这里不需要设置注册回调
			pa.enable();
		}
	}

	/**
	 * 推送是否已开启
	 * */
	public static boolean isPushEnabled(Context context) {
		return PushAgent.getInstance(context).isEnabled();
	}

	/**
	 * Copies message extras into the intent, skipping null keys but keeping null values, and
	 * returns the same intent; a null intent, message or extras map leaves it unchanged.
	 */
	Intent attachExtras(Intent intent, UMessage msg) {
		if (intent != null && msg != null && msg.extra != null) {
			Set<Entry<String, String>> entries = msg.extra.entrySet();
			for (Entry<String, String> kvp : entries) {
				String key = kvp.getKey();
				String value = kvp.getValue();
				if (key != null) {
					intent.putExtra(key, value);
				}
			}
		}

		return intent;
	}

	/***
	 * 通过 UMessage 打开Url
	 * 
	 * @param context
	 *            上下文对象
	 * @param msg
	 *            UMessage 对象
	 */
	public static void startUrl(Context context, UMessage msg) {
		Bundle extras = new Bundle();
		Set<Entry<String, String>> entries = msg.extra.entrySet();
		for (Entry<String, String> kvp : entries) {
			extras.putString(kvp.getKey(), kvp.getValue());
		}

		try {
			Uri uri = Uri.parse("b5m://app");
			Intent intent = new Intent("com.b5m.BROWSER_ACTIVITY", uri);
			intent.setPackage(context.getPackageName());
			if (extras != null) {
				// url and action are written after the message extras, so they overwrite any extra
				// with those keys; an extra url=x is replaced by msg.url.
				extras.putString("url", msg.url);
				extras.putString("action", "com.b5m.WAP_TAB_ACTIVITY");
				intent.putExtras(extras);
			}
			if (context != null) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				context.startActivity(intent);
			}
		} catch (ActivityNotFoundException e) {
			Log.w("startUrl", "错误 URI " + extras + ": " + e.getMessage());
		}

	}

}

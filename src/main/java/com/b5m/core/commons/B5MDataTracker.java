/*
 * Forwards page views and events to MobclickAgent. onResume and onPause each pair a page call with
 * a session call, so a screen should call both with the same pageName. trackPageStart and
 * trackPageEnd send only the page half. trackEvent and trackClick with a label only pass through
 * to onEvent, while the map overload takes its context from CoreApplication.
 */
package com.b5m.core.commons;

import android.content.Context;

import com.b5m.core.activity.CoreApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Page and event tracking, passed to umeng analytics.
 */
public class B5MDataTracker {

	public static void onResume(Context context, String pageName) {
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);
	}

	public static void onPause(Context context, String pageName) {
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(context);
	}

	public static void onEvent(Context context, String eventId, String label) {
		MobclickAgent.onEvent(context, eventId, label);
	}

	public static void trackEvent(Context context, String eventId, String label) {
		onEvent(context, eventId, label);
	}

	public static void trackClick(Context context, String eventId, String label) {
		onEvent(context, eventId, label);
	}

	public static void trackEvent(HashMap<String, String> attributes, String eventId) {
		MobclickAgent.onEvent(CoreApplication.getContext(), eventId, attributes);
	}

	public static void trackPageStart(String pageName) {
		MobclickAgent.onPageStart(pageName);
	}

	public static void trackPageEnd(String pageName) {
		MobclickAgent.onPageEnd(pageName);
	}
}

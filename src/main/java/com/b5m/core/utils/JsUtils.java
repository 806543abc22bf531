/*
 * Turns results into javascript: URLs that call window.B5MApp.callback in a page. It also sends
 * URLs that the routing rules in UrlResolverManager know to their native activity through
 * ActivityLauncher.
 */
package com.b5m.core.utils;

import android.app.Activity;
import android.os.Bundle;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.UrlResolver;
import com.b5m.core.commons.UrlResolverManager;

import org.json.JSONObject;

/**
 * Builds the script URLs that answer a page's bridge calls, and routes URLs to native screens.
 */
public class JsUtils {

	/**
	 * "javascript:window.B5MApp.callback("id",{...});"
	 */
	public static String buildCallback(String callbackId, JSONObject result) {
		// String.valueOf makes a null result the text null, which the script receives as
		// JavaScript null.
		return buildQueryCallback(callbackId, String.valueOf(result));
	}

	/**
	 * Same as buildCallback, with the result already as JSON text.
	 */
	public static String buildQueryCallback(String callbackId, String json) {
		// quote wraps and escapes the id, while json goes in unchanged and must already be valid
		// script. Example: id 7 with json {"a":1} gives
		// javascript:window.B5MApp.callback("7",{"a":1});
		return "javascript:window.B5MApp.callback(" + JSONObject.quote(callbackId) + "," + json + ");";
	}

	/**
	 * Opens the activity the URL routing rules map the url to, with the url as extra "url"; false
	 * when no rule matches.
	 */
	public static boolean handleUrl(String url, Activity activity) {
		// Until routing rules are loaded the resolver is null and no url is handled.
		UrlResolver resolver = UrlResolverManager.getInstance().urlResolver;
		if (resolver != null) {
			String object = UrlResolver.isContains(url, resolver.url_handler_list);
			// An unmatched url gives a null object name, the second lookup then returns null, and
			// no screen is opened.
			UrlResolver.ObjectListEntity target = UrlResolver.isContains(object, resolver.object_list);
			if (target != null) {
				Bundle args = new Bundle();
				args.putString("url", url);
				ActivityLauncher.launch(activity, target.action, args);
				return true;
			}
		}
		return false;
	}
}

/*
 * Dispatches calls from web pages to native handler methods by reflection. The registry map is
 * static, so every instance, handler instances included, shares it. The static instance's
 * uiManager tracks the page that loaded last. doJSNavigator turns a URI's query into a Bundle and
 * invokes the named method on a fresh handler. The opt helpers then read arguments either straight
 * from that Bundle or from its "args" JSON.
 */
package com.b5m.core.webui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The page-to-app bridge. The single instance is the registry of API names (the name of the
 * handler's method) to handler classes; bridge URIs look like
 * js://apiName?callbackId=1&args={json}, with "method" naming the API instead of the host when
 * present. Each call runs on a new handler instance, a subclass holding the page's WebPageManager.
 */
public class JsBridge {

	private static final JsBridge instance = new JsBridge();

	/**
	 * Registering a name again replaces the earlier class. The map is static, so handlers
	 * registered on any instance are visible to all.
	 */
	private static final HashMap<String, String> apis = new HashMap<String, String>();

	private Object tag;

	private Context context;

	/**
	 * In the registry instance: the manager of the page that last loaded. In a handler: the
	 * manager of the calling page.
	 */
	public WebPageManager uiManager;

	public JsBridge() {
	}

	public static JsBridge getInstance() {
		return instance;
	}

	public void putJSApi(String apiName, String handlerClassName) {
		// The handler class must extend JsBridge, have a public no-argument constructor, and
		// declare a public method named apiName that takes a Bundle.
		apis.put(apiName, handlerClassName);
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * A bridge call that names no page, answered into the page that last loaded; a page's own
	 * prompt("event", uri) names its manager (CustomChromeClient).
	 */
	public void getQueryParameter(Uri uri) {
		doJSNavigator(uri, uiManager);
	}

	/**
	 * Calls public void apiName(Bundle) on a new instance of the registered handler; the Bundle
	 * holds the URI's query parameters. A null uri or an unknown name does nothing.
	 */
	public void doJSNavigator(Uri uri, WebPageManager manager) {
		if (uri == null) {
			return;
		}
		Bundle bundle = new Bundle();
		for (String key : uri.getQueryParameterNames()) {
			bundle.putString(key, uri.getQueryParameter(key));
		}
		String apiName = bundle.getString("method", uri.getHost());
		String className = apis.get(apiName);
		if (className == null) {
			return;
		}
		try {
			// A fresh handler per call means handlers keep no state between calls.
			JsBridge handler = (JsBridge) Class.forName(className).newInstance();
			handler.uiManager = manager;
			// With no manager, the handler has neither a manager nor a context, so handler methods
			// must allow for nulls.
			handler.context = manager != null ? manager.getActivity() : null;
			handler.getClass().getMethod(apiName, Bundle.class).invoke(handler, bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The args JSON text as an object; empty when it is missing or not JSON.
	 */
	public JSONObject jsonQuery(String args) {
		try {
			return new JSONObject(args);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/**
	 * The Bundle's value for the key, else the key's value in the "args" JSON, else "".
	 */
	public String optString(Bundle b, String key) {
		String value = b.getString(key);
		// An empty Bundle value also falls through to the JSON. For example, with args {"id":"42"}
		// and no id parameter, the result is "42".
		if (TextUtils.isEmpty(value)) {
			value = jsonQuery(b.getString("args")).optString(key);
		}
		return value;
	}

	public int optInt(Bundle b, String key) {
		try {
			// "42" gives 42. Missing text, which comes back as "", and non-numbers both give 0.
			return Integer.parseInt(optString(b, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean optBoolean(Bundle b, String key) {
		// True only for the text "true", in any letter case; anything else, including a missing
		// key, is false.
		return Boolean.parseBoolean(optString(b, key));
	}
}

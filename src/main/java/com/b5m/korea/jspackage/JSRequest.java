package com.b5m.korea.jspackage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.api.g;
import com.b5m.core.webui.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class JSRequest extends JsBridge {

	public void ajax(final Bundle b) {
		final String callbackId = optString(b, "callbackId");

		String method = optString(b, "method");
		String cache = optString(b, "cache");

		String data = optString(b, "data");
		JSONObject json = null;
		try {

			if (!TextUtils.isEmpty(data)) {
				json = new JSONObject(data);
			} else {
				json = new JSONObject("{}");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = optString(b, "url");

		request(url, method, new JSRequestCallback(this, callbackId), json);
		Log.i("ajax", "ajax  " + b);
	}

	public void request(String url, String method, g callback,
			JSONObject json) {
		try {
			boolean isPost = !method.equalsIgnoreCase("GET");
			// 0 = GET, 1 = POST
			new com.android.volley.a.c_2(callback).c(
					isPost ? 1 : 0)
					.a(url).a(json).a();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

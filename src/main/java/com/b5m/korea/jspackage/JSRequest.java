/*
 * Runs network requests for the page. ajax reads url, method and an optional JSON body from the
 * bundle and passes them to request. request sends a JsonRequest whose result goes to a
 * JSRequestCallback that holds the page's callbackId.
 */
package com.b5m.korea.jspackage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.api.JsonRequest;
import com.android.volley.api.ResponseListener;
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

			// Empty data sends an empty JSON object. Data that is not valid JSON leaves json null,
			// and null is passed as the params.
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

	public void request(String url, String method, ResponseListener callback,
			JSONObject json) {
		try {
			// Any method other than GET, in any letter case, is sent as POST; "put" or "DELETE"
			// both become POST. A null method throws here and is caught, so no request is sent.
			boolean isPost = !method.equalsIgnoreCase("GET");
			// 0 = GET, 1 = POST
			new JsonRequest(callback).setMethod(
					isPost ? 1 : 0)
					.setUrl(url).setParams(json).send();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

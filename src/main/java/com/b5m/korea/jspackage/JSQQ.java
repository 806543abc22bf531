/*
 * Starts a login through the ShareManager channel keyed "QQ", after first storing a callback URL
 * built from the page's args.
 */
package com.b5m.korea.jspackage;

import android.app.Activity;
import android.os.Bundle;

import com.b5m.core.webui.JsBridge;
import com.b5m.korea.pay.ShareManager;

import org.json.JSONException;
import org.json.JSONObject;

public class JSQQ extends JsBridge {
	public void qqLogin(Bundle bundle) {

		try {
			JSONObject json = new JSONObject(bundle.getString("args"));

			// Example: redirect_uri "cb?x=1" with no b5mstate gives "cb?x=1&b5mstate=0". If args
			// is not valid JSON, the callback URL is left unchanged, but prepare still runs.
			String url = String.format("%s&b5mstate=%s",
					json.optString("redirect_uri"),
					json.optString("b5mstate", "0"));
			ShareManager.getInstance().setCallbackUrl(url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ShareManager.getInstance().getChannel("QQ").prepare((Activity) getContext());
	}

}

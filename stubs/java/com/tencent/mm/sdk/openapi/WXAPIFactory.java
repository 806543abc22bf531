// Stand-in for the WeChat SDK (libammsdk) com.tencent.mm.sdk.openapi.WXAPIFactory. WeChat is not rebuilt:
// the API it makes reports WeChat as not installed, sends nothing and never answers, so no sign-in or
// payment happens. Only a test's own calls change that: setInstalled(true) lets requests through (they
// are kept in sentRequests), and setAnswer(resp) is what handleIntent hands back to the app.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	private static boolean installed;
	private static BaseResp answer;
	private static final List<BaseReq> sent = new ArrayList<BaseReq>();

	/** Test-only: whether WeChat counts as installed (default false). */
	public static void setInstalled(boolean isInstalled) {
		installed = isInstalled;
	}

	/** Test-only: the response handleIntent passes to the handler (default null: no answer). */
	public static void setAnswer(BaseResp resp) {
		answer = resp;
	}

	/** Test-only: the requests sent while WeChat counted as installed. */
	public static List<BaseReq> sentRequests() {
		return sent;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				// Always false here, even after setInstalled(true), unlike the WeChat SDK, where
				// registerApp returns true once registration succeeds.
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (answer == null) {
					return false;
				}
				handler.onResp(answer);
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!installed) {
					return false;
				}
				sent.add(req);
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return installed;
			}
		};
	}
}

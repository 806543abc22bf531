// Stand-in for the Baidu app-store update SDK com.baidu.autoupdatesdk.BDAutoUpdateSDK. No store is asked:
// the check completes with no update.
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {
	public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
		callback.onCheckComplete();
	}
}

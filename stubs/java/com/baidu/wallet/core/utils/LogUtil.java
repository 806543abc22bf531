// Stand-in for the Baidu wallet SDK com.baidu.wallet.core.utils.LogUtil: a debug log line.
package com.baidu.wallet.core.utils;

import android.util.Log;

public final class LogUtil {
	public static void logd(String msg) {
		Log.d("LogUtil", msg);
	}
}

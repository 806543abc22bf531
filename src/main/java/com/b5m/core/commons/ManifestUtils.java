/*
 * Reads configuration values: integers from a Properties object, and the distribution channel from
 * the application's manifest meta-data.
 */
package com.b5m.core.commons;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.b5m.core.activity.CoreApplication;

import java.util.Properties;

public class ManifestUtils {
	public static int getIntProperty(Properties p, String key) {
		try {
			// A missing key and a value that does not parse as an integer both give 0.
			if(p.containsKey(key)){
				return  Integer.parseInt(p.getProperty(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 0;
	}
	
	public static String getUmengChannel() {
		String channel = getMetaData(CoreApplication.getInstance(), "UMENG_CHANNEL");
		Log.i("UMENG_CHANNEL", channel);
		return channel;
	}

	/**
	 * Returns the meta-data value as a string, or a fixed default channel name when the key is
	 * absent or the package lookup throws, so a name is returned instead of null when nothing is
	 * found.
	 */
	private static String getMetaData(Context appContext, String key) {
		Object value = null;
		PackageManager packageManager = appContext.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 128);
			if (null != applicationInfo) {
				if (null != applicationInfo.metaData) {
					value = applicationInfo.metaData.get(key);
				}
			}
			if (null != value) {
				return value.toString();
			}
		} catch (Exception e) {
		}
		return "B5MWEB";
	}
}

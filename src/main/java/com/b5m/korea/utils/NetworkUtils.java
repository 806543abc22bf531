/*
 * Handles home-screen shortcuts: one method builds the broadcast asking a launcher to install a
 * shortcut to the calling context's class, and another checks whether a launcher favorites
 * provider already lists an entry titled with the app name.
 */
package com.b5m.korea.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.b5m.korea.R;

import java.util.List;

public class NetworkUtils {

	/**
	 * 創建桌面圖示的Intent
	 */
	public static Intent createNetworkBroadcast(Context mContext) {
		// The inner intent starts mContext's own class as a launcher entry point, so the shortcut
		// reopens the activity that built it.
		Intent shortcutIntent = new Intent();
		// 指定Intent要启动的类
		shortcutIntent.setClass(mContext, mContext.getClass());
		// 设置主菜单（桌面）为action
		shortcutIntent.setAction(Intent.ACTION_MAIN);
		// 把应用当做一个launcher的应用程序入口。
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 不允许重复创建
		shortcut.putExtra("duplicate", false);
		// 设置名字
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				mContext.getString(R.string.app_name));
		// 设置图标
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(mContext,
						R.drawable.logo_lunch));
		// 设置跳转
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		return shortcut;
	}

	/**
	 * 得到 content://com.android.launcher.settings/favorites
	 */
	private static String findProviderAuthority(Context mContext,
			String permission) {
		// Scans the providers of every installed package and returns the authority of the first
		// whose read or write permission equals the given one; returns null when none matches.
		if (permission == null) {
			return null;
		}
		List<PackageInfo> info = mContext.getPackageManager()
				.getInstalledPackages(PackageManager.GET_PROVIDERS);
		if (info == null)
			return null;

		for (PackageInfo p : info) {
			if (p.providers == null)
				continue;
			for (ProviderInfo pinfo : p.providers) {
				if (permission.equals(pinfo.readPermission)
						|| permission.equals(pinfo.writePermission))
					return pinfo.authority;
			}
		}
		return null;
	}

	/**
	 * 圖示是否存在
	 */
	public static boolean isNetworkAvailable(Context mContext) {
		boolean result = false;
		String permission = "com.android.launcher.permission.WRITE_SETTINGS";
		try {
			// With no matching provider the authority is null, so the URI names no real provider;
			// the query then finds no rows or throws, and either way the result stays false.
			String authority = findProviderAuthority(mContext, permission);
			final Uri CONTENT_URI = Uri.parse("content://" + authority
					+ "/favorites?notify=true");
			Cursor c = mContext.getContentResolver().query(CONTENT_URI,
					new String[] { "title", "iconResource" }, "title=?",
					new String[] { mContext.getString(R.string.app_name) },
					null);
			// Any row with a matching title counts as an existing shortcut.
			if (c != null && c.getCount() > 0) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

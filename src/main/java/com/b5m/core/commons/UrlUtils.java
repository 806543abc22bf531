/*
 * Static URL helpers: fetching page text over HTTP, repairing strings mis-decoded as Latin-1, and
 * classifying URLs by scheme or host. Others open links in an external browser and manage WebView
 * cookies and the signed-in session. openInBrowser goes through startActivityByClass when the
 * preferred browser is installed and through an implicit VIEW intent otherwise, with the same
 * transition animation after either launch. clearUserSession chains preference removal, a
 * ClientInfo reset and clearCookies.
 */
package com.b5m.core.commons;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.b5m.core.CoreResources;
import com.b5m.core.activity.CoreApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.regex.Pattern;

public class UrlUtils {
	/**
	 * Matches an http or https URL; group 2 captures the run of word characters and dots after the
	 * scheme, plus an optional slash.
	 */
	public final static Pattern pattern = Pattern.compile("(http|https)://([\\w.]+/?)\\S*");

	public static String fetchText(String url) throws Exception{
		String text=null;
		BufferedReader in=null;
		try {
		URL text_url= new URL(url);
		HttpURLConnection urlConnection = (HttpURLConnection) text_url.openConnection();
		urlConnection.setRequestMethod("GET");
		// Only a 15-second read timeout is set, and the body is decoded with the platform default
		// charset.
		urlConnection.setReadTimeout(15000);
		urlConnection.connect();
		in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
		StringBuilder content = new StringBuilder();
		String line;

		while ((line = in.readLine()) != null) {
			// Every line, including the last, gets a trailing newline in the returned text.
			content.append(line + "\n");
		}
		text=content.toString();
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally {
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return text;
	}
	
	public static String toUtf8(String value) {
	    String utf8String = value;
	    try {
	        // Each char becomes one Latin-1 byte, and if those bytes form valid UTF-8 they are
	        // decoded again as UTF-8. For example "Ã©" gives bytes C3 A9 and becomes "é"; text
	        // whose bytes are not valid UTF-8 is returned unchanged.
	        byte bytes[] = value.getBytes("ISO-8859-1");
	        if (UrlUtils.isUtf8(bytes))
	            utf8String = new String(bytes, "UTF-8");
	    } catch (UnsupportedEncodingException uee) {
	        throw new IllegalStateException("No Latin1 or UTF-8: " + uee.getMessage());
	    }
	    return utf8String;
	}
	
	public static String getSearchKeyword(String url) {
		String key = null;
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			// Only URLs whose path contains "search" are inspected; the key parameter wins,
			// keyword is the fallback, and null is returned otherwise.
			if (uri.getEncodedPath().contains("search")) {
				key = uri.getQueryParameter("key");
				if (TextUtils.isEmpty(key)) {
					key = uri.getQueryParameter("keyword");
				}
			}
		}
		return key;
	}
	
	
	public static void startActivityByClass(Activity activity, Uri uri, String packageName, String className) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName(packageName, className);
		activity.startActivity(intent);
		activity.overridePendingTransition(CoreResources.anim.fade_in,
				CoreResources.anim.right_out);
	}
	

    public static boolean isUtf8(byte[] bytes) {
        int c;
        int i = 0;
        // Checks the UTF-8 byte pattern: after an optional byte-order mark, a lead byte of the
        // form 110xxxxx, 1110xxxx or 11110xxx must be followed by one, two or three bytes of the
        // form 10xxxxxx. For C3 A9, C3 & E0 is C0, so need becomes i+1, and A9 & C0 is 80, giving
        // true. A lone C3 at the end gives false.
        int need = 0x00;
        if (bytes.length >= 3 && (bytes[0] & 0xFF) == 0xEF && (bytes[1] & 0xFF) == 0xBB && (bytes[2] & 0xFF) == 0xBF) {
            //utf8 with bom
            i = 3;
        }

        int len = bytes.length;
        for (; i < len; i++) {
            // The byte is sign-extended into the int, but the masks below keep only the low bits,
            // so each test still sees the byte's own bit pattern.
            c = bytes[i];
            if ((c & 0x80) != 0) {
                if ((c & 0xE0) == 0xC0) {
                    need = i + 1;
                } else if ((c & 0xF0) == 0xE0) {
                    need = i + 2;
                } else if ((c & 0xF8) == 0xF0) {
                    need = i + 3;
                } else {
                    return false;
                }

                while (i < need) {
                    i++;
                    if (i >= len || (bytes[i] & 0xC0) != 0x80) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
	
	public static void openInBrowser(Activity activity, String url) {
			PackageManager pm = activity.getPackageManager();
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.BROWSABLE");
			intent.addCategory("android.intent.category.DEFAULT");
			Uri uri = Uri.parse(url);
			intent.setDataAndType(uri, null);
			// Lists the activities that can view the URL as a browsable link.
			List<ResolveInfo> resolveinfoList = pm.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
			ComponentName[] set = new ComponentName[resolveinfoList.size()];
			boolean hasUCBrowser = false;
			for (int i = 0; i < resolveinfoList.size(); i++) {
				ResolveInfo rInfo = resolveinfoList.get(i);
				ActivityInfo aInfo = rInfo.activityInfo;
				String packageName = aInfo.packageName;
				String className = aInfo.name;
				Log.d("BrowseUtil", "packageName  " + packageName);
				Log.d("BrowseUtil", "className  " + className);
				ComponentName comp = new ComponentName(packageName, className);
				set[i] = comp;
				ComponentName ucComp = new ComponentName("com.UCMobile", "com.UCMobile.main.UCMobile");
				// The first match on the hard-coded browser package is launched explicitly and
				// ends the scan; without one, the implicit intent below lets the system choose.
				if (packageName.equals(ucComp.getPackageName())) {
					hasUCBrowser = true;
					startActivityByClass(activity, uri, packageName, className);
					break;
				}
	
			}
			if (hasUCBrowser == false) {
				activity.startActivity(intent);
				activity.overridePendingTransition(CoreResources.anim.fade_in,
						CoreResources.anim.right_out);
			}


	}

	public static void setCookie(String url, String key, String value){
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		String cookie=formatCookie(key, value);
		cookieManager.setCookie(url, cookie);
	}

	public static void clearUserSession() {
		PrefsHelper.clear("userId");
		PrefsHelper.clear("isVip");
		PrefsHelper.clear("token");
		PrefsHelper.clear("login");
		ClientInfo.getInstance().setUserId(null);
		ClientInfo.getInstance().setLogin("false");
		clearCookies();
	}
	
	public static void clearCookies() {
		// CookieSyncManager needs createInstance before its getInstance, which the sync() call
		// below uses.
		CookieSyncManager.createInstance(CoreApplication.getInstance());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();

		// An empty cookie for the site domain is set after the session cookies are removed, and
		// the sync then flushes the changes.
		cookieManager.setCookie(".b5m.com", "");

		CookieSyncManager.getInstance().sync();
	}

	public static String formatCookie(String key, String value){
		StringBuilder cookie= new StringBuilder();
		cookie.append(key);
		cookie.append("=");
		cookie.append(value);
		return cookie.toString();
	}


	public static boolean isJsScheme(String url) {
		Uri uri = null;
		try {
			uri = Uri.parse(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The scheme comparison ignores case, so both "JS:" and "js:" match.
		return "js".equalsIgnoreCase(uri.getScheme());
	}

	/**
	 * True when the app ships the page (file:///android_asset/) or the page is on the app's own
	 * host (ClientInfo.getHost) or another host of its domain. Only such pages may call the JS
	 * bridge.
	 */
	public static boolean isOwnPage(String pageUrl) {
		if (pageUrl != null && pageUrl.startsWith("file:///android_asset/")) {
			return true;
		}
		// A null or empty URL has no host here, so the result is false; otherwise both hosts go
		// through HostUtils.normalizeHost before the equality test.
		String host = TextUtils.isEmpty(pageUrl) ? null : Uri.parse(pageUrl).getHost();
		String ownHost = Uri.parse(ClientInfo.getInstance().getHost()).getHost();
		return host != null && HostUtils.normalizeHost(host).equals(HostUtils.normalizeHost(ownHost));
	}


	public static boolean isMobileSite(String url){
		return !TextUtils.isEmpty(url)&&url.contains("m.b5m.com/");
	}

	public static boolean isPayUrl(String url) {
		boolean isPayUrl = false;
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			String authority = null;
			if (uri != null) {
				authority = uri.getAuthority();
			}
			// These are substring checks on the authority, so a host that merely contains one of
			// these names, or one that carries a port, still counts.
			if (null != authority && (authority.contains("pay.stage.com") ||
					authority.contains("pay.prod.com") ||
					authority.contains("pay.b5m.com"))) {
				isPayUrl = true;

			}
		}
		return isPayUrl;
	}
	
	public static boolean isAppScheme(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		// Any non-empty scheme other than js, http, https and the app's own scheme gives true, as
		// tel: does; a URL without a scheme gives false.
		return !TextUtils.isEmpty(scheme) &&
				!TextUtils.equals(scheme, "js") &&
				!TextUtils.equals(scheme, "http") && 
				!TextUtils.equals(scheme, "https") && 
				!TextUtils.equals(scheme, "b5m");
				
    }
  

}

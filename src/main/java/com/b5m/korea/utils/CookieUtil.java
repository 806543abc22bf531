/*
 * Picks the cookie domain from the host setting exposed by a content provider and writes login
 * cookies into the WebView cookie store.
 */
package com.b5m.korea.utils;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;

import com.b5m.core.activity.CoreApplication;
import com.b5m.core.commons.ClientInfo;

public class CookieUtil {

       /**
        * Reads the first row whose type is "2". A host containing "stage" selects the stage domain
        * and one containing "prod" selects the prod domain; any other host, or no row, falls back
        * to the default. The cursor is closed before returning.
        */
       public static String getDomain() {
           String domain;
           Uri uri = Uri.parse("content://com.b5m.host.provide/b5m_hosts");
           Cursor cursor = CoreApplication.getContext().getContentResolver().query(uri, null, "type=?", new String[]{"2" + ""}, null);
           if (cursor != null && cursor.moveToNext()) {
               String host = cursor.getString(cursor.getColumnIndex("host"));
               if (host.contains("stage")) {
                   domain = ".stage.com";
               } else if (host.contains("prod")) {
                   domain = ".prod.com";
               } else {
                   domain = ".shop.example";
               }
           } else {
               domain = ".shop.example";
           }
           if (cursor != null) {
               cursor.close();
           }
           return domain;
       }

       @TargetApi(Build.VERSION_CODES.LOLLIPOP)
       public static void saveCookies(String cookie,String cookie1) {
           CookieManager cookieManager = CookieManager.getInstance();
           cookieManager.setAcceptCookie(true);
           cookieManager.setCookie(getDomain(), "login=true");
           cookieManager.setCookie(getDomain(), cookie);
           cookieManager.setCookie(getDomain(),cookie1);
           ClientInfo.getInstance().saveCookie(cookie);
           ClientInfo.getInstance().setLogin("true");           
       }}

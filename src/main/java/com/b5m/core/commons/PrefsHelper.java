/*
 * Static wrappers over the app's default SharedPreferences, reached through the CoreApplication
 * instance. putString stores strings Base64-encoded and getString2 and getStringOrDefault decode
 * them, so values must be written and read through these methods. Booleans are stored as is, and
 * every write uses commit, which writes synchronously.
 */
package com.b5m.core.commons;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.b5m.core.activity.CoreApplication;

public class PrefsHelper {

    public static boolean getBoolean2(String key, boolean defValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CoreApplication.getInstance());
        boolean value = sp.getBoolean(key, defValue);
        return value;
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CoreApplication.getInstance());
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }


    public static void clear(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CoreApplication.getInstance());
        SharedPreferences.Editor edit = sp.edit();
        // Commits only when the key exists.
        if (sp.contains(key)) {
            edit.remove(key);
            edit.commit();
        }
    }

    public static String decode(String text) {
        // Turns the decoded bytes into text with the platform default charset.
        return new String(Base64.decode(text, Base64.DEFAULT));
    }

    public static String encode(String str) {

        // The DEFAULT flag adds line breaks to longer output, which decode accepts.
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }

    /**
     * 读出配置文件中的数据,没有则默认返回默认值
     *
     * @param key
     * @param defaultValue
     * @return String
     */
    public static String getStringOrDefault(String key, String defaultValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CoreApplication.getInstance());
        // A stored non-empty value is decoded; a missing or empty value falls back to
        // defaultValue.
        String value = sp.getString(key, "");
        if (!TextUtils.isEmpty(value)) {
            value = decode(value);
        } else {
            value = defaultValue;
        }
        return value;
    }

    // 保存数据
    public static void putString(String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CoreApplication.getInstance());
        SharedPreferences.Editor edit = sp.edit();
        // Null or empty values are not written, and any older value stays.
        if (!TextUtils.isEmpty(value)) {
            edit.putString(key, encode(value));
            edit.commit();
        }
    }

    /**
     * 读取布尔值
     *
     * @param key
     * @return
     */
    public static boolean getBooleanOrFalse(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CoreApplication.getInstance());
        boolean value = sp.getBoolean(key, false);
        return value;
    }

    /**
     * 读出配置文件中的数据
     *
     * @param key
     * @return String
     */
    public static String getString2(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CoreApplication.getInstance());
        // Returns an empty string when the key is missing.
        String value = sp.getString(key, "");
        if (!TextUtils.isEmpty(value)) {
            value = decode(value);
        }
        return value;
    }

}

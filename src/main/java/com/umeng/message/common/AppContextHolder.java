/*
 * Keeps one lazily built holder of the application context; the first getInstance call, under the
 * class lock, fixes it, and later calls ignore their Context argument.
 */
package com.umeng.message.common;

import android.content.Context;

public class AppContextHolder {

    private static final String TAG = AppContextHolder.class.getName();
    private Context context;
    private static AppContextHolder instance;

    public static synchronized AppContextHolder getInstance(Context context) {
        if (instance == null) {
            instance = new AppContextHolder(context.getApplicationContext());
        }
        return instance;
    }


    private AppContextHolder(Context context) {
        this.context = context.getApplicationContext();
    }

}

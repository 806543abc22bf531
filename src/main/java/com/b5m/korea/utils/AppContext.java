/*
 * Stores one Context in a static field. Each setContext call replaces the previous one.
 */
package com.b5m.korea.utils;

import android.content.Context;

/**
 * The context of the screen last set as current (AddressDetailActivity sets itself).
 */
public class AppContext {
    private static Context context;

    public static void setContext(Context context) {
        AppContext.context = context;
    }
}

/*
 * Static logging helpers that prefix every message with the current thread id. Verbose output is
 * gated by DEBUG.
 */
package com.android.volley;

import android.util.Log;

import java.util.Locale;

/** Logging helper class. */
public class VolleyLog {
    public static String TAG = "Volley";

    /**
     * Read once at class load from the platform's level for the tag. Changing TAG later does not
     * recompute it, but DEBUG can be assigned directly.
     */
    public static boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);

    /** Verbose log, only written when {@link #DEBUG} is on. */
    public static void v(String format, Object... args) {
        if (DEBUG) {
            Log.v(TAG, buildMessage(format, args));
        }
    }

    public static void e(Throwable tr, String format, Object... args) {
        Log.e(TAG, buildMessage(format, args), tr);
    }

    private static String buildMessage(String format, Object... args) {
        // With null args the format is used as is. The result looks like "[12] cache-hit /path".
        String msg = (args == null) ? format : String.format(Locale.US, format, args);
        return String.format(Locale.US, "[%d] %s", Thread.currentThread().getId(), msg);
    }
}

/*
 * Discards every tag and message; log has an empty body.
 */
package com.b5m.core.commons;

/**
 * 调试日志，当前不输出任何内容
 */
public class DebugLog {

    public static void log(String tag, String msg) {
    }

}

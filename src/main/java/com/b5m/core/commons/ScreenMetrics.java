/*
 * Static screen size fields that read 0 until some code assigns them.
 */
package com.b5m.core.commons;

/**
 * The screen size in pixels as last measured by a screen (AddressDetailActivity measures it).
 */
public class ScreenMetrics {
    public static int screenWidth;
    public static int screenHeight;
}

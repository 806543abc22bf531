/*
 * Looks up the display metrics afresh on each call rather than keeping them.
 */
package com.b5m.core.commons;

import android.util.DisplayMetrics;

import com.b5m.core.activity.CoreApplication;

/**
 * Screen sizes and dp conversion from the application's display metrics.
 */
public class DisplayUtils {

	private static DisplayMetrics metrics() {
		return CoreApplication.getInstance().getResources().getDisplayMetrics();
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	public static int dip2px(float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// giving 5 px.
		return (int) (dp * metrics().density + 0.5f);
	}
}

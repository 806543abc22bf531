// Stand-in for the Umeng analytics SDK com.umeng.analytics.MobclickAgent. Analytics is not rebuilt:
// nothing is recorded or sent.
package com.umeng.analytics;

public class MobclickAgent {
	public static void openActivityDurationTrack(boolean enabled) {
	}
}

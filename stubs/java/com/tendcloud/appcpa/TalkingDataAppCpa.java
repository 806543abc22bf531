// Stand-in for the TalkingData ad-tracking SDK com.tendcloud.appcpa.TalkingDataAppCpa. Analytics is not
// rebuilt: nothing is recorded or sent.
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {
	public static void init(Context context, String appId, String channelId) {
	}

	public static void onRegister(String accountId) {
	}

	public static void onLogin(String accountId) {
	}
}

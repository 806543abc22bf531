// Stand-in for the Umeng push SDK com.umeng.message.UmengRegistrar: the device never registers.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static boolean isRegistered(Context context) {
		return PushAgent.getInstance(context).isRegistered();
	}
}

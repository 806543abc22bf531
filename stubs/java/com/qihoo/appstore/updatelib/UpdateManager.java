// Stand-in for the 360 app-store update library com.qihoo.appstore.updatelib.UpdateManager. No store is
// asked: the check finds no update.
package com.qihoo.appstore.updatelib;

import android.content.Context;

public class UpdateManager {
	public static void checkUpdate(Context context) {
	}
}

/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.b5m.korea.utils;

import android.widget.Toast;

import com.b5m.core.activity.CoreApplication;

public class ToastUtils {
	public static void showToast(String msg){
		Toast.makeText(CoreApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
	}
}

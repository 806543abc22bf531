package com.b5m.korea.utils;

import android.widget.Toast;

import com.b5m.korea.activity.B5MApplication;

public class ToastUtils {
	/**
	 * This uses the application context, so it can be called without an Activity at hand.
	 */
	public static void showToast(String msg){
		Toast.makeText(B5MApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Every overload passes down to the private start, which adds extras, adds the new-task flag when
 * the caller is not an Activity, starts the activity and, if asked, turns off the transition.
 * Overloads without a boolean always animate. Two helpers hide the soft keyboard.
 */
package com.b5m.core.commons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Starts activities by class or by action with the given extras. All forms do the same; the
 * boolean says whether the opening transition plays (false switches it off).
 */
public class ActivityLauncher {

	public static void launch(Activity activity, Class<?> target) {
		start(activity, target, null, true);
	}

	public static void launch(Activity activity, Class<?> target, Bundle extras) {
		start(activity, target, extras, true);
	}

	public static void launch(Activity activity, Class<?> target, Bundle extras, boolean animate) {
		start(activity, target, extras, animate);
	}

	/**
	 * Builds an implicit Intent from the action string. Android throws ActivityNotFoundException
	 * when nothing handles it.
	 */
	public static void launch(Activity activity, String action, Bundle extras) {
		launch(activity, action, extras, true);
	}

	public static void launch(Activity activity, String action, Bundle extras, boolean animate) {
		start(activity, new Intent(action), extras, animate);
	}

	public static void start(Context context, Class<?> target) {
		start(context, target, null, true);
	}

	/**
	 * The fragment must be attached, because getActivity returns null otherwise.
	 */
	public static void start(android.app.Fragment fragment, Class<?> target) {
		start(fragment.getActivity(), target);
	}

	public static void start(Context context, Class<?> target, Bundle extras) {
		start(context, target, extras, true);
	}

	public static void start(Context context, Class<?> target, Bundle extras, boolean animate) {
		start(context, new Intent(context, target), extras, animate);
	}

	public static void startActivity(Activity activity, Class<?> target) {
		start(activity, target, null, true);
	}

	public static void startActivity(Activity activity, Class<?> target, Bundle extras) {
		start(activity, target, extras, true);
	}

	public static void startActivity(Activity activity, Class<?> target, Bundle extras, boolean animate) {
		start(activity, target, extras, animate);
	}

	public static void startWithExtras(Activity activity, Class<?> target, Bundle extras) {
		start(activity, target, extras, true);
	}

	/**
	 * The Intent is changed in place. With null extras it is started as built.
	 */
	private static void start(Context context, Intent intent, Bundle extras, boolean animate) {
		if (extras != null) {
			intent.putExtras(extras);
		}
		// A Context that is not an Activity (the application) can start an activity only in a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		// overridePendingTransition(0, 0) takes effect only right after startActivity, so this
		// order must stay.
		if (!animate && context instanceof Activity) {
			((Activity) context).overridePendingTransition(0, 0);
		}
	}

	public static void hideSoftInput(View view) {
		// Uses the view's window token, so the view must be attached for the keyboard to hide.
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void hideKeyboard(Activity activity, View view) {
		hideSoftInput(view);
	}
}

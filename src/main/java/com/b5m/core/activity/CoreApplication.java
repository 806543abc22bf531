/*
 * Sets up process-wide state when the app starts: it stores itself in a static field, then lets
 * ClientInfo and FrescoInitializer configure themselves before the cookie sync manager is created.
 */
package com.b5m.core.activity;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.CookieSyncManager;

import com.b5m.core.commons.ClientInfo;
import com.b5m.core.image.FrescoInitializer;

/**
 * Application base of the core library: keeps the process-wide instance, reads the client settings
 * (assets/app.properties) and starts Fresco.
 */
public class CoreApplication extends Application {

	/**
	 * Assigned once in onCreate and never cleared.
	 */
	private static CoreApplication instance;

	/**
	 * Null until onCreate has run.
	 */
	public static CoreApplication getInstance() {
		return instance;
	}

	/**
	 * Returns the same object as getInstance, typed as Context.
	 */
	public static Context getContext() {
		return instance;
	}

	/**
	 * True when the active network is connected.
	 */
	public boolean isNetworkConnected() {
		// getActiveNetworkInfo returns null when no network is active, which the check below
		// treats as not connected.
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first: ClientInfo and the helpers it calls read the application through getInstance().
		instance = this;
		ClientInfo.getInstance().init(this);
		// Runs after ClientInfo.init and before the cookie sync manager is created.
		FrescoInitializer.initialize(this);
		// ClientInfo.syncCookies and getCookie2 sync through it.
		CookieSyncManager.createInstance(this);
	}
}

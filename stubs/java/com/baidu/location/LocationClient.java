// Stand-in for the Baidu location SDK com.baidu.location.LocationClient. Location is not rebuilt: start
// answers each listener once, on the main thread, with a BDLocation that has no place (a failed fix).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * Ignored in this stub; the Baidu client applies the option's mode, scan span and address
	 * setting.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					if (started) {
						listener.onReceiveLocation(new BDLocation());
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}

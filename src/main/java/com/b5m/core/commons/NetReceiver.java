/*
 * Reports the device's network as none, wifi or mobile, both on demand through getNetState and on
 * each broadcast the receiver gets, which it passes to a single listener. The state is read fresh
 * from ConnectivityManager each time, and nothing is kept between broadcasts. getLocalIpAddress is
 * a separate lookup of the device's IPv4 address through the Java network interfaces.
 */
package com.b5m.core.commons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.b5m.core.activity.CoreApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Registered for CONNECTIVITY_ACTION; tells its listener the network state on every change.
 */
public class NetReceiver extends BroadcastReceiver {

	public enum NetworkState {
		NONE, WIFI, MOBILE
	}

	public interface ConnectionListener {
		void onConnectionChanged(NetworkState networkState);
	}

	/**
	 * One listener at a time: a new one replaces the old, and while it is null broadcasts are
	 * ignored.
	 */
	private ConnectionListener listener;

	public NetReceiver() {
	}

	public void setConnectionListener(ConnectionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) {
			// The intent's extras are not read; the state is queried again, so the listener always
			// gets the current network.
			listener.onConnectionChanged(getNetState());
		}
	}

	public static NetworkState getNetState() {
		ConnectivityManager manager = (ConnectivityManager) CoreApplication.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Having no active network and having one that is not yet connected both count as NONE.
		if (info == null || !info.isConnected()) {
			return NetworkState.NONE;
		}
		// Every connected type other than wifi, not only cellular, is reported as MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkState.WIFI : NetworkState.MOBILE;
	}

	/**
	 * The first non-loopback IPv4 address of this device, or null when there is none.
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// A 4-byte address is IPv4; IPv6 addresses have 16 bytes and are skipped.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Any failure is printed and the method falls through to null, the same result as
			// finding no address.
			e.printStackTrace();
		}
		return null;
	}
}

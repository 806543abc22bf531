// Stand-in for the Umeng push SDK (1.x/2.x API) com.umeng.message.PushAgent. Push is not rebuilt: no device
// registers with a server, so no message arrives by itself; enable and disable only switch a flag, and the
// handlers set here are kept for whoever delivers a message; the quiet hours are kept and read back as the SDK's
// getters do.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;

	private boolean enabled;
	private int[] noDisturb = new int[4];
	private UmengMessageHandler messageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
		noDisturb = new int[]{startHour, startMinute, endHour, endMinute};
	}

	public int getNoDisturbStartHour() {
		return noDisturb[0];
	}

	public int getNoDisturbStartMinute() {
		return noDisturb[1];
	}

	public int getNoDisturbEndHour() {
		return noDisturb[2];
	}

	public int getNoDisturbEndMinute() {
		return noDisturb[3];
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public UmengMessageHandler getMessageHandler() {
		return messageHandler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	public UmengNotificationClickHandler getNotificationClickHandler() {
		return clickHandler;
	}

	public void onAppStart() {
	}

	/**
	 * The callback is kept nowhere and never called, unlike the SDK, which passes it the device's
	 * registration id once the device registers.
	 */
	public void enable(IUmengRegisterCallback callback) {
		enabled = true;
	}

	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isRegistered() {
		return false;
	}
}

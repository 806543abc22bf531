/*
 * Registration callback for PushSettings that logs the device token it receives under the tag
 * device_token.
 */
package com.umeng.message.example;

import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;

class RegisterLogger implements IUmengRegisterCallback {

	final PushSettings owner;

	RegisterLogger(PushSettings owner) {
		this.owner = owner;
	}

	@Override
	public void onRegistered(String registrationId) {
		Log.i("device_token", "device_token:" + registrationId);
	}
}

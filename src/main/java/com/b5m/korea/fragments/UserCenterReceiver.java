/*
 * Reloads the user-center unit when a UC_UPDATE broadcast arrives, but only while the fragment is
 * attached. The name extra serves as both unit name and cache key, with index as the entry page.
 */
package com.b5m.korea.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class UserCenterReceiver extends BroadcastReceiver {
    final UserCenterFragment fragment;

    UserCenterReceiver(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.isAdded() && intent != null && intent.getAction().equals("UC_UPDATE")) {
            String name = intent.getStringExtra("name");
            Log.i("copyUnitToDirectory4", "onReceive " + name);
            fragment.loadUnitFromLocal(name, name, "index");
        }
    }
}

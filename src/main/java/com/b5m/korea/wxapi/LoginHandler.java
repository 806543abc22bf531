/*
 * Handles messages sent from WXEntryActivity's worker thread. On what 1 it posts a BundleEvent
 * with the message data to the default EventBus and closes the activity; on what 0 it only closes
 * it. Other codes are ignored.
 */
package com.b5m.korea.wxapi;

import android.os.Handler;
import android.os.Message;

import com.b5m.korea.events.BundleEvent;

import de.greenrobot.event.EventBus;

class LoginHandler extends Handler {

    final WXEntryActivity activity;

    LoginHandler(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                EventBus.getDefault().post(new BundleEvent(msg.getData()));
                activity.finish();
                break;
            case 0:
                activity.finish();
                break;
        }
    }
}

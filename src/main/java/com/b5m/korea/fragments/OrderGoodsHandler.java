/*
 * Returns a tab's goods selection to whoever started the hosting activity. The message's data
 * bundle is copied into the result intent, the result is set to RESULT_OK, and the activity
 * finishes.
 */
package com.b5m.korea.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Returns the goods tapped in a tab (the message's bundle) as the screen's result.
 */
class OrderGoodsHandler extends Handler {
    final OrderGoodsFragment fragment;

    OrderGoodsHandler(OrderGoodsFragment fragment) {
        // Bound to the main looper, so messages are handled on the UI thread whichever thread
        // creates the handler.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity, and the message is then dropped without a result.
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtras(msg.getData()));
            activity.finish();
        }
    }
}

/*
 * Runs on GeneralFragment's handler, logs the new push state and turns push on or off through
 * PushSettings for the fragment's activity.
 */
package com.b5m.korea.fragments.setting;

import android.util.Log;

import com.umeng.message.example.PushSettings;

final class PushToggleTask implements Runnable {
    final PushToggleListener owner;
    final boolean enabled;

    PushToggleTask(final PushToggleListener owner, final boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        Log.i("push_toggle", "push_toggle " + this.enabled);
        // The activity is looked up when the task runs, not when it was posted.
        PushSettings.getInstance().switchPush(this.owner.generalFragment.getActivity(), this.enabled);
    }
}

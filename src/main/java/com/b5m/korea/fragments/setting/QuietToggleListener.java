package com.b5m.korea.fragments.setting;

import com.b5m.core.commons.PrefsHelper;
import com.b5m.core.views.ToggleButton;
import com.umeng.message.example.PushSettings;

class QuietToggleListener implements ToggleButton.OnToggleChangeListener {
    final GeneralFragment generalFragment;

    QuietToggleListener(final GeneralFragment fragment) {
        this.generalFragment = fragment;
    }

    @Override
    public void onToggleChanged(final boolean b) {
        // GeneralFragment reads it back to show the switch as set.
        PrefsHelper.putBoolean("quiet", b);
        // True and false call different PushSettings methods with the activity. Unlike the push toggle,
        // this runs directly inside the callback.
        if (b) {
            PushSettings.enableNightNoDisturb(this.generalFragment.getActivity());
            return;
        }
        PushSettings.clearNoDisturbMode(this.generalFragment.getActivity());
    }
}

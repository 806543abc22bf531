package com.b5m.korea.fragments.setting;

import com.b5m.core.views.ToggleButton;
import com.umeng.message.example.a_2;

class QuietToggleListener implements ToggleButton.OnToggleChangeListener {
    final GeneralFragment generalFragment;

    QuietToggleListener(final GeneralFragment fragment) {
        this.generalFragment = fragment;
    }

    @Override
    public void onToggleChanged(final boolean b) {
        // True and false call different a_2 methods with the activity. Unlike the push toggle,
        // this runs directly inside the callback.
        if (b) {
            a_2.K(this.generalFragment.getActivity());
            return;
        }
        a_2.J(this.generalFragment.getActivity());
    }
}

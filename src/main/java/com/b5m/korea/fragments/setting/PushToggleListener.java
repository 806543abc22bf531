/*
 * Wraps each push toggle change in a PushToggleTask posted to GeneralFragment's handler, so the
 * switch runs after the toggle callback returns.
 */
package com.b5m.korea.fragments.setting;

import com.b5m.core.views.ToggleButton;

final class PushToggleListener implements ToggleButton.OnToggleChangeListener {
    final GeneralFragment generalFragment;

    PushToggleListener(final GeneralFragment fragment) {
        this.generalFragment = fragment;
    }

    @Override
    public void onToggleChanged(final boolean b) {
        this.generalFragment.mHandler.post(new PushToggleTask(this, b));
    }
}

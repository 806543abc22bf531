/*
 * Forwards the checkbox's checked state straight to FavoriteListActivity's adapter through
 * selectAll, and keeps no state of its own.
 */
package com.b5m.korea.activity;

import android.widget.CompoundButton;

/**
 * "Select all" selects every loaded favourite, or none.
 */
class CheckAllListener implements CompoundButton.OnCheckedChangeListener {
    final FavoriteListActivity activity;

    CheckAllListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This fires for setChecked calls from code too, not only for user taps.
        activity.adapter.selectAll(isChecked);
    }
}

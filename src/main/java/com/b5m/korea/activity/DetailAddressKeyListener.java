/*
 * Intercepts hardware Enter key events on the view it is set on and hides the soft keyboard
 * through ActivityLauncher.
 */
package com.b5m.korea.activity;

import android.view.KeyEvent;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;

/**
 * Enter in the detail address field closes the keyboard.
 */
class DetailAddressKeyListener implements View.OnKeyListener {
    final AddressDetailActivity activity;

    DetailAddressKeyListener(AddressDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning true consumes both the down and up events of Enter, so the field never
        // receives the key itself.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            ActivityLauncher.hideSoftInput(v);
            return true;
        }
        return false;
    }
}

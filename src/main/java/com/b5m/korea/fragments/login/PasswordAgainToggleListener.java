/*
 * Show/hide switch for the repeat-password field, driven by a checkbox's checked state.
 */
package com.b5m.korea.fragments.login;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * Shows the repeated password while the box is checked, and hides it again when unchecked.
 */
class PasswordAgainToggleListener implements CompoundButton.OnCheckedChangeListener {
    final FindPasswordFragment fragment;

    PasswordAgainToggleListener(FindPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both choices keep TYPE_CLASS_TEXT and change only the variation: visible-password shows
        // the characters and password masks them.
        fragment.passwordAgain.setInputType(InputType.TYPE_CLASS_TEXT | (isChecked
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
    }
}

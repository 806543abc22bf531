/*
 * Watcher on the new-password field. Every edit recomputes passwordValid and then the submit
 * state, the same way PasswordAgainTextWatcher does for the repeat field.
 */
package com.b5m.korea.fragments.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The new password is valid at 6 to 16 characters, as the prompt under the fields says.
 */
class PasswordTextWatcher implements TextWatcher {
    final FindPasswordFragment fragment;

    PasswordTextWatcher(FindPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the length is checked, so "abc123" (6 characters) passes and so would six spaces.
        fragment.passwordValid = s.length() >= 6 && s.length() <= 16;
        fragment.updateSubmitState();
    }
}

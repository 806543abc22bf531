/*
 * Watcher on the repeat-password field. It sets passwordAgainValid from the length alone and then
 * has the fragment recompute the submit state.
 */
package com.b5m.korea.fragments.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The repeated password follows the same 6 to 16 character rule; onClick compares the two.
 */
class PasswordAgainTextWatcher implements TextWatcher {
    final FindPasswordFragment fragment;

    PasswordAgainTextWatcher(FindPasswordFragment fragment) {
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
        // Both bounds are inclusive: lengths 6 and 16 pass, while 5 and 17 fail.
        fragment.passwordAgainValid = s.length() >= 6 && s.length() <= 16;
        fragment.updateSubmitState();
    }
}

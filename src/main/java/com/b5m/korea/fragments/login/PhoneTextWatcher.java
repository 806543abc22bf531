/*
 * Watcher on the phone field. It keeps the fragment's mobile copy in sync and then has the
 * fragment recompute the submit state.
 */
package com.b5m.korea.fragments.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed phone number in FindPasswordFragment.mobile; it is valid at 11 digits.
 */
class PhoneTextWatcher implements TextWatcher {
    final FindPasswordFragment fragment;

    PhoneTextWatcher(FindPasswordFragment fragment) {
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
        // Stored on every edit, valid or not, so mobile always matches the field.
        fragment.mobile = s.toString();
        // Only the length is checked, so any 11 characters pass.
        fragment.phoneValid = fragment.mobile.length() == 11;
        fragment.updateSubmitState();
    }
}

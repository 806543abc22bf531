/*
 * Text watcher for the SMS code field. Only afterTextChanged acts: it sets msgCodeValid and has
 * the fragment recompute the submit state.
 */
package com.b5m.korea.fragments.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The received code is valid once something is typed; the server checks it.
 */
class MsgCodeTextWatcher implements TextWatcher {
    final FindPasswordFragment fragment;

    MsgCodeTextWatcher(FindPasswordFragment fragment) {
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
        // Any non-empty text counts, so a single character marks it valid and clearing the field
        // marks it invalid again.
        fragment.msgCodeValid = !TextUtils.isEmpty(s);
        fragment.updateSubmitState();
    }
}

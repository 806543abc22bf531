/*
 * Reacts to every edit of the search field. It switches between history and suggestions, requests
 * new suggestions when that is enabled, and refreshes the cancel button text.
 */
package com.b5m.korea.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the history while the search text is empty, and the server's suggestions for it otherwise.
 */
class AutoFillTextWatcher implements TextWatcher {
    final SearchTopActivity activity;

    AutoFillTextWatcher(SearchTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Only an empty field shows the history.
        activity.setHistoryVisible(text.length() == 0);
        if (activity.autoFillEnabled) {
            // Requested even for empty text while auto-fill is enabled.
            activity.requestAutoFill(text);
        }
        activity.updateCancelText();
    }
}

/*
 * Rewrites the review's character counter after every edit as length/500; the watcher only reports
 * the count and never trims the text.
 */
package com.b5m.korea.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the review holds, out of 500.
 */
class CommentTextWatcher implements TextWatcher {
    final ShowOrderActivity activity;

    CommentTextWatcher(ShowOrderActivity activity) {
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
        // For example, 37 characters show "37/500", and clearing the field shows "0/500".
        activity.commentWordCount.setText(s.length() + "/500");
    }
}

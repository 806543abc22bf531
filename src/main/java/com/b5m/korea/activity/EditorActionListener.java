/*
 * Runs the search screen's submitSearch with the field's current text when the keyboard's search
 * action fires.
 */
package com.b5m.korea.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final SearchTopActivity activity;

    EditorActionListener(SearchTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.submitSearch(v.getText().toString());
            return true;
        }
        // Other actions return false, so the editor's default handling still applies.
        return false;
    }
}

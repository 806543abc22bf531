/*
 * Submits the search bar's text when the Enter key is released.
 */
package com.b5m.korea.activity;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final SearchTopActivity activity;

    SearchKeyListener(SearchTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Waiting for ACTION_UP submits once per press; the down event is not consumed, so it
        // still reaches the view.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.submitSearch(activity.searchBar.getText().toString());
            return true;
        }
        return false;
    }
}

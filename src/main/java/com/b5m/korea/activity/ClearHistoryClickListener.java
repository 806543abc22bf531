/*
 * Calls deleteCache with a null argument on the keyword store, then refreshHistoryVisibility, in
 * that order so the refresh sees the store after the deletion.
 */
package com.b5m.korea.activity;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
    final SearchTopActivity activity;

    ClearHistoryClickListener(SearchTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keywordStore.deleteCache(null);
        activity.refreshHistoryVisibility();
    }
}

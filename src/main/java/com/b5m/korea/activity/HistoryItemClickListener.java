/*
 * Bound to one saved keyword at construction; clicking its view runs the search screen's
 * submitSearch with that keyword's term.
 */
package com.b5m.korea.activity;

import android.view.View;

import com.b5m.korea.modem.SearchKeywords;

class HistoryItemClickListener implements View.OnClickListener {
    final SearchTopActivity activity;
    final SearchKeywords keyword;

    HistoryItemClickListener(SearchTopActivity activity, SearchKeywords keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        activity.submitSearch(keyword.term);
    }
}

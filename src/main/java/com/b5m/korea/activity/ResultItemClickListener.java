/*
 * Searches for the tapped suggestion by reading that row's item from the list's adapter and
 * submitting its term.
 */
package com.b5m.korea.activity;

import android.view.View;
import android.widget.AdapterView;

import com.b5m.korea.modem.SearchKeywords;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchTopActivity activity;

    ResultItemClickListener(SearchTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's adapter must hold SearchKeywords, or this cast fails.
        SearchKeywords keyword = (SearchKeywords) parent.getItemAtPosition(position);
        activity.submitSearch(keyword.term);
    }
}

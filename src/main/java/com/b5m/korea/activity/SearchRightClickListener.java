/*
 * Submits whatever the search bar holds when the view is clicked, reading the text at click time
 * rather than at construction.
 */
package com.b5m.korea.activity;

import android.view.View;

class SearchRightClickListener implements View.OnClickListener {
    final SearchTopActivity activity;

    SearchRightClickListener(SearchTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSearch(activity.searchBar.getText().toString());
    }
}

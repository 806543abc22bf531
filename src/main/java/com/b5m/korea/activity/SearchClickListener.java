/*
 * Opens SearchTopActivity with the clicked view's text as the keyword under "search_key".
 */
package com.b5m.korea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;

/**
 * Opens the search screen with the current keyword in its search bar.
 */
class SearchClickListener implements View.OnClickListener {
    final GoodsListActivity activity;

    SearchClickListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        // The listener must be set on a TextView, since the keyword is its displayed text; an
        // empty label passes an empty key.
        extras.putString("search_key", ((TextView) v).getText().toString());
        ActivityLauncher.launch(activity, SearchTopActivity.class, extras);
    }
}

/*
 * Opens ActionActivity with the goods URL fixed at construction as its "url" extra when the view
 * is clicked.
 */
package com.b5m.korea.activity;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;

/**
 * Opens the page of the goods being reviewed.
 */
class GoodClickListener implements View.OnClickListener {
    final ShowOrderActivity activity;
    final String url;

    GoodClickListener(ShowOrderActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // A new bundle on each click gives every launch its own extras.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        ActivityLauncher.start(activity, ActionActivity.class, bundle);
    }
}

/*
 * Keeps one url per view and, on a tap, calls the adapter's openUrl, which starts ActionActivity
 * with that url.
 */
package com.b5m.korea.adapter;

import android.view.View;

/**
 * Opens one item's url through its adapter.
 */
class UrlClickListener implements View.OnClickListener {
    final ListItemAdapter<?> adapter;
    final String url;

    UrlClickListener(ListItemAdapter<?> adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        adapter.openUrl(url);
    }
}

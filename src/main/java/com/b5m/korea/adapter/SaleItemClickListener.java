/*
 * Wraps a tile's url in a bundle under "url" and calls the navigator's bindView with the tapped
 * view.
 */
package com.b5m.korea.adapter;

import android.os.Bundle;
import android.view.View;

/**
 * Hands a sales floor tile's url to its adapter's navigator.
 */
class SaleItemClickListener implements View.OnClickListener {
    final SaleAdapter adapter;
    final String url;

    SaleItemClickListener(SaleAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        data.putString("url", url);
        // Reads navigator through the adapter; SaleAdapter only wires this listener when navigator
        // is non-null.
        adapter.navigator.bindView(v, data);
    }
}

/*
 * Opens the full list for one home floor when its more button is tapped, passing the item's
 * url_all to the adapter's ViewBinder.
 */
package com.b5m.korea.adapter;

import android.os.Bundle;
import android.view.View;

import com.b5m.korea.modem.DataItem;

class FloorClickListener implements View.OnClickListener {
    final HomeAdapter owner;
    final DataItem item;
    final HomeAdapter.ItemHolder holder;

    FloorClickListener(HomeAdapter owner, DataItem item, HomeAdapter.ItemHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Bundle params = new Bundle();
        // Taken from the item captured when the row was bound, not read from the holder again.
        params.putString("url", item.url_all);
        params.putBoolean("isFirstPage", true);
        // With no navigator the tap is ignored.
        if (owner.navigator != null) {
            owner.navigator.bindView(this.holder.moreButton, params);
        }
    }
}

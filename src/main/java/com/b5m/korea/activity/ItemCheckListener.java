/*
 * Ties one row's checkbox to one favourite, keeping the adapter's shared selectedItems list in
 * step with the box.
 */
package com.b5m.korea.activity;

import android.widget.CompoundButton;

import com.b5m.korea.modem.FavoriteInfo;

/**
 * A row's checkbox adds its favourite to the selection or takes it out.
 */
class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FavoriteListActivity.FavoriteAdapter adapter;
    final FavoriteInfo.FavoriteItem item;

    ItemCheckListener(FavoriteListActivity.FavoriteAdapter adapter, FavoriteInfo.FavoriteItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The contains check keeps each item in the list at most once, even if a checked event
            // repeats for the same item.
            if (!adapter.selectedItems.contains(item)) {
                adapter.selectedItems.add(item);
            }
        } else {
            // Removing an item that is not in the list leaves the list unchanged.
            adapter.selectedItems.remove(item);
        }
    }
}

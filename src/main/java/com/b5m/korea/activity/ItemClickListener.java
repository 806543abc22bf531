/*
 * Captures the adapter, the row's holder and its favourite. Each click reads the adapter's
 * editMode at that moment to choose between selecting the row and opening its page.
 */
package com.b5m.korea.activity;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.korea.modem.FavoriteInfo;

/**
 * A tap on a favourite: in edit mode it toggles the row's checkbox, otherwise it opens the goods
 * page.
 */
class ItemClickListener implements View.OnClickListener {
    final FavoriteListActivity.FavoriteAdapter adapter;
    final FavoriteListActivity.FavoriteViewHolder holder;
    final FavoriteInfo.FavoriteItem item;

    ItemClickListener(FavoriteListActivity.FavoriteAdapter adapter, FavoriteListActivity.FavoriteViewHolder holder,
                      FavoriteInfo.FavoriteItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            // toggle() goes through setChecked, so any checked-change listener on the box runs
            // just as it would for a direct tap.
            holder.checkBox.toggle();
        } else {
            Bundle bundle = new Bundle();
            // The page opens in ActionActivity from the adapter's context, with the item's goods
            // URL as the "url" extra.
            bundle.putString("url", item.getGoodsUrl());
            ActivityLauncher.start(adapter.mContext, ActionActivity.class, bundle);
        }
    }
}

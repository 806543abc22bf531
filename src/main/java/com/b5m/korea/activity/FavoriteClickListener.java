/*
 * Dispatches clicks on the favourites screen by view id; an id not listed falls through the switch
 * and does nothing.
 */
package com.b5m.korea.activity;

import android.view.View;

import com.b5m.korea.R;

/**
 * The favourites screen's buttons: edit / done, back, and delete the selected items.
 */
class FavoriteClickListener implements View.OnClickListener {
    final FavoriteListActivity activity;

    FavoriteClickListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                // toggleEdit flips the screen between its browsing and editing states.
                activity.toggleEdit();
                break;
            case R.id.ib_goback:
                activity.finish();
                break;
            case R.id.tv_delete:
                // The adapter leaves edit mode itself; the screen follows it out.
                activity.adapter.deleteSelected();
                // Runs after deleteSelected, so the toggle sees the adapter's state after the
                // items are gone.
                activity.toggleEdit();
                break;
        }
    }
}

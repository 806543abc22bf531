/*
 * Toggles a single popup, created elsewhere and given at construction, on each click of the menu
 * button.
 */
package com.b5m.korea.activity;

import android.view.View;

import com.b5m.korea.popup.DefaultTabPopup;

/**
 * Opens the quick-jump menu under the button, or closes it when it is open.
 */
class RightMenuClickListener implements View.OnClickListener {
    final GoodsListActivity activity;
    final DefaultTabPopup popup;

    RightMenuClickListener(GoodsListActivity activity, DefaultTabPopup popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            // Anchored to the clicked view with no offset, so the menu opens just below the
            // button's left edge.
            popup.showAsDropDown(v, 0, 0);
        }
    }
}

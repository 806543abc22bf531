/*
 * Click handler that shows a ServerTabPopup as a drop-down under the clicked view, with zero x and
 * y offset, but only while it is not already showing.
 */
package com.b5m.korea.jspackage;

import android.view.View;

import com.b5m.korea.popup.ServerTabPopup;

class DropDownClickListener implements View.OnClickListener {

    final JSCommon jsCommon;
    final ServerTabPopup popup;

    DropDownClickListener(JSCommon jsCommon, ServerTabPopup popup) {
        this.jsCommon = jsCommon;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        // While the popup is open, clicks leave it as it is and do nothing more.
        if (!popup.isShowing()) {
            popup.showAsDropDown(view, 0, 0);
        }
    }
}

/*
 * Loads a server tab's URL in the popup's page manager, then dismisses the popup.
 */
package com.b5m.korea.popup;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.b5m.korea.modem.Above;

class TabClickListener implements View.OnClickListener {

    final ServerTabPopup popup;
    final Above.TargetsEntity entity;

    TabClickListener(ServerTabPopup popup, Above.TargetsEntity entity) {
        this.popup = popup;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(entity.getUrl());
        final String host = uri.getHost();
        // A value with no host, such as plain script text, is run as JavaScript by prefixing
        // "javascript:".
        if (!TextUtils.isEmpty(host)) {
            popup.uiManager.loadUrl(entity.getUrl());
        } else {
            popup.uiManager.loadUrl("javascript:" + entity.getUrl());
        }
        popup.dismiss();
    }
}

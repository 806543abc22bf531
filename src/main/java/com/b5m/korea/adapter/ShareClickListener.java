/*
 * Starts sharing one entry: on a tap it asks ShareManager for the channel matching the entry's
 * ShareKey, then shares with the adapter's current listener, the entry's type and the adapter's
 * activity.
 */
package com.b5m.korea.adapter;

import android.view.View;

import com.b5m.korea.modem.ShareImgEntity;
import com.b5m.korea.pay.ShareManager;

class ShareClickListener implements View.OnClickListener {
    final ShareImgEntity entry;
    final ShareAdapter adapter;

    ShareClickListener(ShareAdapter adapter, ShareImgEntity entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        ShareManager.getInstance().getChannel(this.entry.ShareKey).share(this.adapter.shareListener, this.entry.type, this.adapter.activity);
    }
};

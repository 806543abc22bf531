/*
 * Handles a tap in ModifyXBBFragment's avatar grid: the tapped item's string becomes the user's
 * avatar, the icon-change flag is set, and the UI manager goes back a screen.
 */
package com.b5m.korea.fragments.modify;

import android.view.View;
import android.widget.AdapterView;

final class AvatarClickListener implements AdapterView.OnItemClickListener {
    final ModifyXBBFragment xbbFragment;

    AvatarClickListener(final ModifyXBBFragment fragment) {
        this.xbbFragment = fragment;
    }

    @Override
    public void onItemClick(@SuppressWarnings("unused") final AdapterView<?> adapterView, @SuppressWarnings("unused") final View view, final int n, @SuppressWarnings("unused") final long n2) {
        // Reads from avatarGrid rather than the unused adapterView argument.
        final String s = (String) this.xbbFragment.avatarGrid.getItemAtPosition(n);
        this.xbbFragment.userInfo.avatar = s;
        this.xbbFragment.userInfo.isIconChange = true;
        this.xbbFragment.uiManager.goBack();
    }
}

/*
 * On click, empties ModifyNickFragment's nickname field by setting its text to null.
 */
package com.b5m.korea.fragments.modify;

import android.view.View;

final class ClearNickListener implements View.OnClickListener {
    final ModifyNickFragment nickFragment;

    ClearNickListener(final ModifyNickFragment fragment) {
        this.nickFragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.nickFragment.nicknameEdit.setText(null);
    }
}

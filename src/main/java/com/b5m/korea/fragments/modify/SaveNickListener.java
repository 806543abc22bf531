/*
 * On click, copies the nickname field's text into ModifyNickFragment's userInfo and goes back a
 * screen.
 */
package com.b5m.korea.fragments.modify;

import android.view.View;

final class SaveNickListener implements View.OnClickListener {
        final ModifyNickFragment nickFragment;

        SaveNickListener(final ModifyNickFragment fragment) {
            this.nickFragment = fragment;
        }

        @Override
        public void onClick(final View view) {
            // Concatenating with "" turns the field's Editable into a plain String.
            this.nickFragment.userInfo.nickName = "" + this.nickFragment.nicknameEdit.getText();
            this.nickFragment.uiManager.goBack();
        }
    }

/*
 * Serves as a selection action mode callback that refuses to start the mode.
 */
package com.b5m.korea.dialog.jsdialog;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.b5m.core.fragments.BaseJSDialogFragment;

/**
 * Blocks the copy/paste menu on the secret input of a JS dialog.
 */
class PasswordSelectionCallback implements ActionMode.Callback {
    final BaseJSDialogFragment dialog;

    PasswordSelectionCallback(BaseJSDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false cancels the action mode, so no copy, cut or paste menu appears.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not updated.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}

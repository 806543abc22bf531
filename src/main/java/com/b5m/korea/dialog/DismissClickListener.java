/*
 * Click handler that dismisses the given B5MSKUDialog whenever the view it is attached to is
 * clicked.
 */
package com.b5m.korea.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final B5MSKUDialog dialog;

    DismissClickListener(B5MSKUDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}

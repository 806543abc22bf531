/*
 * Click handler that dismisses the given ShareDialogFragment whenever the view it is attached to
 * is clicked, whichever view that is.
 */
package com.b5m.korea.dialog;

import android.view.View;

class ShareDismissClickListener implements View.OnClickListener {
    final ShareDialogFragment fragment;

    ShareDismissClickListener(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.dismiss();
    }
}

/*
 * Runnable that dismisses the given ShowLoadingDialog when it runs; ShowLoadingDialog posts it
 * with a delay to close itself.
 */
package com.b5m.korea.dialog;

class DismissRunnable implements Runnable {
    final ShowLoadingDialog fragment;

    DismissRunnable(ShowLoadingDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.dismiss();
    }
}

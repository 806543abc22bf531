/*
 * Asks the input method manager to show the soft keyboard for the search bar; as a Runnable, it
 * can be posted to run once the bar is ready.
 */
package com.b5m.korea.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final SearchTopActivity activity;

    ShowKeyboardRunnable(SearchTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests a plain show, with neither the implicit nor the forced option.
        imm.showSoftInput(activity.searchBar, 0);
    }
}

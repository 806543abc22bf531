/*
 * Focus listener for the review text field. On losing focus it hands the view to
 * ActivityLauncher.hideSoftInput; gaining focus does nothing.
 */
package com.b5m.korea.fragments.comment;

import android.view.View;

import com.b5m.core.commons.ActivityLauncher;

/**
 * Leaving the review text closes the keyboard.
 */
class CommentFocusListener implements View.OnFocusChangeListener {
    final CommentFragment fragment;

    CommentFocusListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            ActivityLauncher.hideSoftInput(v);
        }
    }
}

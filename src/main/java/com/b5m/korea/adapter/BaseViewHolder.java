/*
 * Base of row holders that look up their child views once, when built.
 */
package com.b5m.korea.adapter;

import android.view.View;
import android.widget.TextView;

import com.b5m.core.activity.CoreFragmentActivity;

/**
 * Holder of a ListView row: keeps the row view and finds its children in bindViews.
 */
public abstract class BaseViewHolder {
    protected View view;
    protected TextView titleView;

    public BaseViewHolder(CoreFragmentActivity context, View view) {
        this.view = view;
        // Runs before any subclass field initializers, so bindViews must not depend on them.
        bindViews();
    }

    protected abstract void bindViews();

    /**
     * Skips the call when a layout lacks the view.
     */
    protected void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}

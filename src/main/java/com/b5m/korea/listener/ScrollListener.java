/*
 * Callback for ObservableScrollView scroll changes, giving the new and old left and top offsets.
 */
package com.b5m.korea.listener;

import com.b5m.korea.views.ObservableScrollView;

/**
 * Told of every scroll of an ObservableScrollView.
 */
public interface ScrollListener {
    void onScrollChanged(ObservableScrollView view, int l, int t, int oldl, int oldt);
}

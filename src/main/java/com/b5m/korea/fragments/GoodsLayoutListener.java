/*
 * Places the sort indicator on the first sort option once the sort bar has been laid out, then
 * removes itself so it runs only on the first layout pass.
 */
package com.b5m.korea.fragments;

import android.os.Build;
import android.view.ViewTreeObserver;

class GoodsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GoodsListFragment fragment;

    GoodsLayoutListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {

        fragment.moveSortIndicator(0);

        // removeOnGlobalLayoutListener exists only from API 16; older releases offer the same
        // operation as removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT < 16) {
            fragment.sortBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            fragment.sortBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}

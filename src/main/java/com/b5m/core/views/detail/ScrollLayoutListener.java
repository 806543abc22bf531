/*
 * On every global layout pass of the content frame, hands the scroll view's current content
 * fragment, which may still be null, to bindFragment.
 */
package com.b5m.core.views.detail;

import android.view.ViewTreeObserver;

class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BaseScrollView scrollView;

    ScrollLayoutListener(BaseScrollView sv) {
        scrollView = sv;
    }

    @Override
    public void onGlobalLayout() {
        scrollView.bindFragment(scrollView.contentFragment);
    }
}

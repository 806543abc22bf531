/*
 * Feeds scroll distances from MView's gesture detector into the banner pager. Once MView marks a
 * swipe, each step moves the pager horizontally only, and returning false leaves the event
 * unconsumed.
 */
package com.b5m.core.views.detail;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final MView view;

    MViewGestureListener(MView view) {
        this.view = view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (view.swiped)
            view.viewPager.scrollBy((int) distanceX, 0);
        return false;
    }
}

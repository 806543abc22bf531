/*
 * Touch surface over the banner, at the top of BaseScrollView's content, that drives the banner
 * pager by hand. A down records the start point and the pager's page. Moves past the slop
 * horizontally mark a swipe, and MViewGestureListener then scrolls the pager by the finger's
 * horizontal distance. A vertical move of more than twice the slop, with no swipe, gives the
 * gesture to the scroll view. On up, settlePage picks the final page from the horizontal distance
 * or the vertical velocity and snaps the pager to it.
 */
package com.b5m.core.views.detail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public class MView extends View {
    /**
     * Set by horizontal movement or a vertical fling; MViewGestureListener reads it, and it
     * decides whether a release is consumed.
     */
    boolean swiped;
    private float downY, downX, deltaY, deltaX;
    private int mTouchSlop;
    ViewPager viewPager;
    private GestureDetector gestureDetector = null;
    private boolean gestureHandled = false;
    /**
     * Seeded from the pager on each down and read back from it after each release, so after
     * settling it stays within the pager's range; BaseScrollView reads it before taking an upward
     * drag.
     */
    private int currentItem = 0;
    private VelocityTracker mVelocityTracker;

    /**
     * Field initializers run before the constructor body, so the listener exists when init builds
     * the gesture detector.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new MViewGestureListener(this);

    public MView(Context context) {
        super(context);
        init();
    }

    public MView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void initVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private boolean settlePage(MotionEvent ev) {
        int dX = (int) (ev.getX() - downX);
        float yVelocity = mVelocityTracker.getYVelocity();
        int scrollY = viewPager.getScrollY();
        Log.i("EndScroll", "scrollY:" + scrollY);
        // Horizontal travel under 200 px is treated as vertical. A downward fling over 2000 px/s
        // moves one page forward and an upward one moves one page back: dX 50 with velocity 2500
        // moves page 2 to page 3.
        if (Math.abs(dX) < 200) {
            if (yVelocity > 2000) {
                swiped = true;
                currentItem++;
            } else if (yVelocity < -2000) {
                swiped = true;
                currentItem--;
            }
            viewPager.setCurrentItem(currentItem);
        } else {
            // Exactly 200 px either way changes nothing. currentItem is bounded by the pager
            // and read back from it below.
            if (dX > 200)
                currentItem--;
            // A press at x 500 released at x 250 gives dX -250, one page forward.
            if (dX < -200)
                currentItem++;
            viewPager.setCurrentItem(currentItem);
        }
        currentItem = viewPager.getCurrentItem();
        // Aligns the pager's horizontal scroll to the page start, for example x 2160 for page 2 at
        // 1080 px width, while keeping the vertical offset set by scrollHeader.
        viewPager.scrollTo(currentItem * viewPager.getMeasuredWidth(), scrollY);
        recycleVelocityTracker();
        // True makes onTouchEvent consume the release, so no click fires after a swipe or a fast
        // vertical fling.
        return swiped || Math.abs(yVelocity) >= 2000;
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        gestureDetector = new GestureDetector(this.getContext(), gestureListener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = true;
        initVelocityTracker();
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(ev);
            mVelocityTracker.computeCurrentVelocity(1, (float) 0.01);
            mVelocityTracker.computeCurrentVelocity(1000);
        }
        // The detector sees each event before swiped is updated below, so the move that first
        // crosses the slop does not yet scroll the pager.
        gestureDetector.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentItem = viewPager.getCurrentItem();
                downY = ev.getY();
                downX = ev.getX();
                swiped = false;
                gestureHandled = false;
                // Keeps the view clickable so that, on a plain tap, super.onTouchEvent can deliver
                // the banner click.
                this.setClickable(true);
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (settlePage(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = ev.getX() - downX;
                deltaY = ev.getY() - downY;
                // Blocks the scroll view's interception while the gesture's direction is decided.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (Math.abs(deltaX) > mTouchSlop) {
                    swiped = true;
                }
                else if (Math.abs(deltaY) > mTouchSlop * 2){
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        handled = super.onTouchEvent(ev);
        return handled;
    }

    public void setViewPager(ViewPager vp) {
        viewPager = vp;
    }

}

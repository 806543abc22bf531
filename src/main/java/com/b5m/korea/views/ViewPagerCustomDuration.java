/*
 * ViewPager that swaps in a DurationScroller when it is built, so setScrollDurationFactor can
 * stretch page-change animations, and that stops its ancestors from intercepting its touches.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class ViewPagerCustomDuration extends ViewPager {

    private DurationScroller scroller = null;

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initScroller();
    }

    public ViewPagerCustomDuration(Context context) {
        super(context);
        this.initScroller();
    }

    // swaps ViewPager's private scroller for one with an adjustable duration
    private void initScroller() {
        // If either field cannot be found, the exception is swallowed, the stock scroller stays in
        // place and scroller remains null; setScrollDurationFactor calls straight into scroller,
        // so it needs this swap to have worked.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolator.setAccessible(true);
            // sInterpolator is static, so it is read with a null target, and reusing it keeps the
            // default easing.
            Interpolator interpolator = (Interpolator) sInterpolator.get(null);
            scroller = new DurationScroller(getContext(), interpolator);
            mScroller.set(this, scroller);
        }catch(Exception e) {

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This is asked on every touch event, so a scrolling parent cannot take over a swipe that
        // began on the pager.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }

    public void setScrollDurationFactor(double scrollFactor) {
        scroller.setScrollDurationFactor(scrollFactor);
    }

}

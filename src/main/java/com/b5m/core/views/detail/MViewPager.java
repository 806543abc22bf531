/*
 * ViewPager that, when its height is not fixed, sizes itself to its tallest child measured with
 * unbounded height; every page change through either setCurrentItem is logged.
 */
package com.b5m.core.views.detail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MViewPager extends ViewPager {
    public MViewPager(Context context) {
        super(context);
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact height spec, such as a fixed layout height, is used as given.
        if (mode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int count = this.getChildCount();
            // Starts from the spec's size and keeps the largest value: an AT_MOST 1080 spec with
            // children of 900 and 1200 px gives 1200.
            int maxhHeight = MeasureSpec.getSize(heightMeasureSpec);
            int h = 0;
            View child;
            for (int i = 0; i < count; i++) {
                child = this.getChildAt(i);
                // Each child is measured with the pager's width spec and an unbounded height to
                // get its natural height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                        0, MeasureSpec.UNSPECIFIED));
                h = child.getMeasuredHeight();
                if (h > maxhHeight) {
                    maxhHeight = h;
                }
            }
            // A result of 0, possible with an UNSPECIFIED spec and empty children, keeps super's
            // measurement.
            if (maxhHeight > 0) {
                this.setMeasuredDimension(this.getMeasuredWidth(), maxhHeight);
            }
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        Log.i("setCurrentItem", "setCurrentItem:" + item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        Log.i("setCurrentItem", "setCurrentItem:" + item);
    }

}

/*
 * Stretches each startScroll duration by a settable factor, default 3, leaving start position and
 * distance unchanged.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scroll durations are scaled by a factor.
 */
public class DurationScroller extends Scroller {

    private double scrollDurationFactor = 3;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDurationFactor(double scrollDurationFactor) {
        this.scrollDurationFactor = scrollDurationFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Example: a 250 ms request with factor 3 runs for 750 ms; the product is truncated to
        // int.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
    }
}

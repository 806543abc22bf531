/*
 * Quintic ease-out curve f(t) = (t - 1)^5 + 1. It maps 0 to 0 and 1 to 1 and rises fast early; for
 * example, t = 0.5 gives 0.96875.
 */
package com.b5m.korea.views.viewpage;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {
    public float getInterpolation(float t) {
        t -= 1;
        return t * t * t * t * t + 1;
    }
}

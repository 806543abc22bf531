/*
 * Makes a finished translate animation permanent by moving the view's layout to where the
 * animation left it, then sets visibility from the view's Boolean tag.
 */
package com.b5m.korea.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.HashMap;

final class TranslateEndListener implements Animation.AnimationListener {

    final View view;

    TranslateEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation instanceof TranslateAnimation) {
            HashMap<String, Float> map = AnimationUtils
                    .getTranslateFields((TranslateAnimation) animation);
            
            float fromXValue = map.get("mFromXValue");
            float toXValue = map.get("mToXValue");

            float fromYValue = map.get("mFromYValue");
            float toYValue = map.get("mToYValue");

            // The translation deltas are added to the current position, e.g. left 100 with from 0
            // and to 50 gives left 150; width and height are kept.
            int left = (int) (view.getLeft() + toXValue - fromXValue);
            int top = (int) (toYValue + view.getTop() - fromYValue);
            int width = view.getWidth();
            int height = view.getHeight();

            // Clearing the animation first keeps its transform from being applied again on top of
            // the new layout position.
            view.clearAnimation();
            view.layout(left, top, left + width, top + height);
            
            
            try {
                // A true tag shows the view and false hides it; a missing or non-Boolean tag
                // throws here, is caught, and leaves visibility unchanged.
                if ((Boolean) view.getTag()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

        }
    }
}

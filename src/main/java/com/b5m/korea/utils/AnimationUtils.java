/*
 * Plays a view animation from a resource and keeps its end result. TranslateEndListener, given the
 * view, acts when the animation ends. getTranslateFields reads the translation's start and end
 * values through reflection, because TranslateAnimation has no getters for them.
 */
package com.b5m.korea.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.lang.reflect.Field;
import java.util.HashMap;

public class AnimationUtils {
    /**
     * Plays the animation resource on the view; when a translation ends, TranslateEndListener moves
     * the view to where it ended and shows or hides it by its Boolean tag.
     */
    public static void startAnimation(View view, int animRes) {
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(view.getContext(), animRes);
        // The listener is attached before the animation starts, so no start or end event can be
        // missed.
        animation.setAnimationListener(new TranslateEndListener(view));
        view.startAnimation(animation);
    }

    /**
     * The from/to values of the translation (mFromXValue, mToXValue, mFromYValue, mToYValue), which
     * TranslateAnimation keeps to itself; a field that cannot be read is 0.
     */
    static HashMap<String, Float> getTranslateFields(TranslateAnimation animation) {
        HashMap<String, Float> map = new HashMap<String, Float>();
        // Always fills all four keys. A field that cannot be found or read logs its exception and
        // leaves 0 in the map.
        for (String name : new String[]{"mFromXValue", "mToXValue", "mFromYValue", "mToYValue"}) {
            float value = 0f;
            try {
                Field field = TranslateAnimation.class.getDeclaredField(name);
                // The fields are private to TranslateAnimation, so setAccessible is needed before
                // getFloat.
                field.setAccessible(true);
                value = field.getFloat(animation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put(name, value);
        }
        return map;
    }
}

/*
 * Builds five clickable star images, each tagged with its 1-based rank; a click stores that rank
 * in count and repaints the stars, and getCount reads it back.
 */
package com.b5m.korea.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b5m.korea.R;

/**
 * Five stars the user taps to rate: a tap on a star fills it and those before it. Starts full.
 */
public class SimpleRatingBar extends LinearLayout implements View.OnClickListener {

    /**
     * Always 1 to 5; it starts at 5, so every star is full until the first tap.
     */
    private int count = 5;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(context);
            // Tagging each star with i + 1 lets onClick read the rating from the star itself.
            star.setTag(i + 1);
            star.setOnClickListener(this);
            addView(star);
        }
        showCount();
    }

    public int getCount() {
        return count;
    }

    @Override
    public void onClick(View v) {
        // Tapping the third star gives count 3; tapping the current star keeps its value, so the
        // rating never drops to 0.
        count = (Integer) v.getTag();
        showCount();
    }

    private void showCount() {
        // Stars whose index is below count are full; count 3 fills indexes 0, 1 and 2.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < count ? R.drawable.rating_star_full : R.drawable.rating_star_empty);
        }
    }
}

/*
 * Shows a rating as five star images, with no touch handling.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b5m.korea.R;

/**
 * Five stars showing a rating; display only.
 */
public class RatingBarView extends LinearLayout {

	public RatingBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The star count is fixed at five; setStar only repaints these children.
		for (int i = 0; i < 5; i++) {
			addView(new ImageView(context));
		}
		setStar(0);
	}

	/**
	 * The first {@code star} stars are full, the rest empty.
	 */
	public void setStar(int star) {
		// Zero or less leaves every star empty, five or more fills every star; setStar(3) fills
		// indexes 0 to 2.
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i < star ? R.drawable.rating_star_full : R.drawable.rating_star_empty);
		}
	}
}

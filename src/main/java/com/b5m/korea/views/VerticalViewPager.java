/*
 * A ViewPager turned vertical by remapping touches and counter-translating pages. Each touch has
 * its axes swapped so the horizontal drag logic follows vertical movement. FadePageTransformer
 * cancels the horizontal slide, moves pages vertically instead, and hides pages more than one
 * position away.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context) {
		super(context);
		init();
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	// Swaps the X and Y axes so horizontal paging logic handles vertical swipes
	private MotionEvent swapCoordinates(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();

		// Example: in a 400 by 800 view a touch at (100, 600) becomes (300, 200), and swapping
		// again restores (100, 600).
		float x = (ev.getY() / height) * width;
		float y = (ev.getX() / width) * height;

		ev.setLocation(x, y);
		return ev;
	}

	private void init() {
		setPageTransformer(true, new FadePageTransformer());
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = super.onInterceptTouchEvent(swapCoordinates(event));
		// The event is changed in place, so it is swapped back before children or later handlers
		// see it.
		swapCoordinates(event);
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapCoordinates(ev));
	}

	private class FadePageTransformer implements ViewPager.PageTransformer {

		@Override
		public void transformPage(View view, float position) {
			if (position < -1) { // [-Infinity,-1)
				view.setAlpha(0);

			} else if (position <= 1) { // [-1,1]
				view.setAlpha(1);
				view.setTranslationX(view.getWidth() * -position);
				view.setTranslationY(position * view.getHeight());

			} else { // (1,+Infinity)
				view.setAlpha(0);
			}
		}
	}
}

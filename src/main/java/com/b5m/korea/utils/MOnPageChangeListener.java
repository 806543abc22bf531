/*
 * Keeps a row of page indicator images in step with a ViewPager by retinting them each time a page
 * is selected.
 */
package com.b5m.korea.utils;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.b5m.korea.R;

public class MOnPageChangeListener implements ViewPager.OnPageChangeListener {
	private ImageView[] indicators;
	private ViewPager viewPager;

	public MOnPageChangeListener(ImageView[] indicators, ViewPager viewPager) {
		this.indicators = indicators;
		this.viewPager = viewPager;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageSelected(int arg0) {
		setIndicator(arg0);
	}
	/**
	 * The indicator at index gets the highlight color and all others get gray; an index past the
	 * array leaves every indicator gray.
	 */
	private void setIndicator(int index) {
		for (int i = 0; i < indicators.length; i++) {
			if (i == index) {
				indicators[i].setColorFilter(viewPager.getResources().getColor(
						R.color.default_bhp_color));
			} else {
				indicators[i].setColorFilter(viewPager.getResources().getColor(
						R.color.color_gray_2));
			}
		}
	}

}

/*
 * A ViewPager whose height fits its content when the height spec is not EXACTLY, and which
 * otherwise measures normally. It also logs every page change requested through setCurrentItem.
 */
package com.b5m.core.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MViewPager extends ViewPager {

	public MViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			//测量所有子项，取最后一个高度大于0的子项的高度作为整个组件的高度
			int childCount = getChildCount();
			// Starts from the spec size, then uses the height of the last child that measures
			// taller than 0.
			int height = MeasureSpec.getSize(heightMeasureSpec);
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				// An UNSPECIFIED height lets each child report its natural height.
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				if (child.getMeasuredHeight() > 0) {
					height = child.getMeasuredHeight();
				}
			}
			// If no height was found, the dimensions from super.onMeasure are kept.
			if (height > 0) {
				setMeasuredDimension(getMeasuredWidth(), height);
			}
		}
	}
	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
		Log.i("setCurrentItem", "setCurrentItem:"+item);
	}
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
		Log.i("setCurrentItem", "setCurrentItem:"+item);
	}
}

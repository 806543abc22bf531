package com.b5m.core.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Handles touch events for refreshing only while the attached view group is scrolled to the top.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

	private ViewGroup viewGroup;

	public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While the attached group is scrolled more than 1 pixel down, touches are not handled, so
		// a refresh can only begin near the top.
		return viewGroup != null ? (viewGroup.getScrollY() > 1 ? false : super.onTouchEvent(ev)) : super.onTouchEvent(ev);
	}


	public void setViewGroup(ViewGroup viewGroup) {
		this.viewGroup = viewGroup;
	}
}

/*
 * Casts the clicked view's context to an Activity and finishes it, so the view must be inflated
 * with an Activity context.
 */
package com.b5m.korea.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * A tap on a page closes the browser that shows it.
 */
class ImageClickListener implements View.OnClickListener {
	final PagerAdapter adapter;

	ImageClickListener(PagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		((Activity) view.getContext()).finish();
	}
}

/*
 * Layout that inflates a divider layout resource and adds it as its only child, filling the view
 * in both directions.
 */
package com.b5m.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.b5m.core.CoreResources;

public class DiverView extends LinearLayout {
	public DiverView(Context context) {
		super(context);
		init();
	}

	public DiverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DiverView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Inflated with no parent, so the root's own layout params are dropped and addView
		// supplies MATCH_PARENT for both dimensions.
		View containerView = LayoutInflater.from(getContext()).inflate(CoreResources.LayoutRes.b5m_item_view_div, null);
		addView(containerView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}
}

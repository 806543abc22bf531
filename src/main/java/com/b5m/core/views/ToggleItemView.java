/*
 * Builds a settings row in code: a label whose text and colour come from the leftText and
 * leftTextColor attributes and takes the free width, then a ToggleButton. The row forwards the
 * change listener to the button. It sets the state through setToggleOn or setToggleOff, so setting
 * the state from code does not notify the listener.
 */
package com.b5m.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.core.CoreResources;

/**
 * Settings row: a label (attribute leftText) and a ToggleButton at the right.
 */
public class ToggleItemView extends LinearLayout {

	private ToggleButton toggleButton;

	public ToggleItemView(Context context) {
		this(context, null);
	}

	public ToggleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Read from the custom styleable; without leftTextColor the label falls back to
		// color_666666.
		TypedArray array = context.obtainStyledAttributes(attrs, CoreResources.StyleableRes.custom);
		TextView titleView = new TextView(context);
		titleView.setText(array.getString(CoreResources.StyleableRes.custom_leftText));
		titleView.setTextColor(array.getColor(CoreResources.StyleableRes.custom_leftTextColor,
				getResources().getColor(CoreResources.ColorRes.color_666666)));
		// Recycled once both values are read; the array must not be used after this.
		array.recycle();
		// Width 0 with weight 1 lets the label take the free space and keeps the button at the
		// right end.
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		toggleButton = new ToggleButton(context);
		addView(toggleButton);
	}

	public void setOnToggleChangeListener(ToggleButton.OnToggleChangeListener listener) {
		toggleButton.setOnToggleChangeListener(listener);
	}

	public void setToggleStatus(boolean on) {
		if (on) {
			toggleButton.setToggleOn();
		} else {
			toggleButton.setToggleOff();
		}
	}
}

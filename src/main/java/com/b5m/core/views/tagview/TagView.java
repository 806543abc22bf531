/*
 * Flow layout of tappable text tags, with at most one selected. onMeasure and onLayout walk the
 * children with the same wrapping rule: when a tag does not fit the rest of the row, it starts a
 * new row one spacing lower. Because both passes must agree, changing the rule in one requires the
 * same change in the other. Taps go through onClick, which updates the single selection and then
 * tells the listener.
 */
package com.b5m.core.views.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.core.CoreResources;

import java.util.List;

/**
 * Lays its tags out in rows, left to right, wrapping when a row is full. At most one tag is
 * selected; tapping the selected tag again clears the selection.
 */
public class TagView extends ViewGroup implements View.OnClickListener {

	/**
	 * -1 means no tag is selected. A non-negative index past the last tag is kept as given but
	 * marks no tag.
	 */
	private int selectedIndex = -1;
	private TagClickListener tagClickListener;
	private int spacing;

	public TagView(Context context) {
		this(context, null);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The spacing is 8dp rounded to whole pixels. At density 2 that is 16.5, truncated to 16.
		spacing = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setTagList(List<String> tags) {
		removeAllViews();
		// The old views are gone, so a previous selection index would point at the wrong tag.
		selectedIndex = -1;
		int padding = spacing;
		for (String text : tags) {
			TextView tag = new TagText(getContext());
			tag.setText(text);
			tag.setBackgroundResource(CoreResources.DrawableRes.b5m_tag_bg);
			tag.setTextColor(getResources().getColorStateList(CoreResources.ColorRes.b5m_tag_text));
			// Horizontal padding is twice the vertical, for example 32 by 16 pixels when the
			// spacing is 16.
			tag.setPadding(padding * 2, padding, padding * 2, padding);
			tag.setOnClickListener(this);
			addView(tag);
		}
	}

	public void setOnTagClickListener(TagClickListener listener) {
		this.tagClickListener = listener;
	}

	public int getTagCount() {
		return getChildCount();
	}

	public View getTagView(int index) {
		return getChildAt(index);
	}

	/**
	 * A negative index selects nothing.
	 */
	public void setSelection(int index) {
		selectedIndex = index < 0 ? -1 : index;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == selectedIndex);
		}
	}

	@Override
	public void onClick(View v) {
		int index = indexOfChild(v);
		// Tapping the selected tag clears the selection, and tapping any other tag moves it. The
		// listener then receives the updated index.
		setSelection(index == selectedIndex ? -1 : index);
		if (tagClickListener != null) {
			tagClickListener.onTagClick(this, selectedIndex);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An unspecified width never wraps, so all tags go on one row.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// x > 0 keeps a tag wider than the row from leaving an empty row above it. Such a tag
			// sits alone on its own row. Example with a 300px row, 16px spacing and 120px tags:
			// the first two fit with x reaching 272, and the third needs 392, so it wraps.
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			// x - spacing drops the trailing gap, so the two tags above give a width of 256.
			width = Math.max(width, x - spacing);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the width actually assigned, which matches the measured width when the parent
		// honours the measurement.
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x;
			int top = getPaddingTop() + y;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}

	/**
	 * A tag that cannot be tapped also shows as disabled.
	 */
	private static class TagText extends TextView {
		TagText(Context context) {
			super(context);
		}

		@Override
		public void setClickable(boolean clickable) {
			super.setClickable(clickable);
			// Disabling alongside clickability lets the tag's color state list show untappable
			// tags as disabled.
			setEnabled(clickable);
		}
	}
}

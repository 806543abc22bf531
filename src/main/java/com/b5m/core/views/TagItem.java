/*
 * Lays out a title above a TagView and passes the tag list, click listener, selection and tag
 * lookups straight through to that TagView. It also offers a one-shot layout callback. The row
 * registers itself with its view tree observer and, on the first global layout, unregisters before
 * calling the caller's listener, so the callback runs once the tags have been laid out.
 */
package com.b5m.core.views;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.core.CoreResources;
import com.b5m.core.views.tagview.TagClickListener;
import com.b5m.core.views.tagview.TagView;

import java.util.List;

/**
 * One row of choices: a title over a TagView of tags.
 */
public class TagItem extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {

	private TextView titleView;
	private TagView tagView;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	public TagItem(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// 10 dp in pixels, rounded; at density 2 that is 20.
		int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
		setPadding(padding, padding, padding, 0);
		titleView = new TextView(context);
		titleView.setTextColor(getResources().getColor(CoreResources.ColorRes.color_666666));
		// Bottom padding of the same size spaces the title from the tags.
		titleView.setPadding(0, 0, 0, padding);
		addView(titleView);
		tagView = new TagView(context);
		addView(tagView);
	}

	public void setTitile(String title) {
		titleView.setText(title);
	}

	public void setTagList(List<String> tags) {
		tagView.setTagList(tags);
	}

	public void setOnTagClickListener(TagClickListener listener) {
		tagView.setOnTagClickListener(listener);
	}

	/**
	 * The listener runs once, after the row is first laid out.
	 */
	public void setLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
		this.layoutListener = listener;
		// The row itself is registered, not the given listener, so onGlobalLayout can remove it; a
		// later call replaces the stored listener.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		// Removed before calling out, so further layouts do not call the listener again.
		getViewTreeObserver().removeOnGlobalLayoutListener(this);
		if (layoutListener != null) {
			layoutListener.onGlobalLayout();
		}
	}

	public int getTagCount() {
		return tagView.getTagCount();
	}

	public View getTagView(int index) {
		return tagView.getTagView(index);
	}

	public void setSelection(int index) {
		tagView.setSelection(index);
	}
}

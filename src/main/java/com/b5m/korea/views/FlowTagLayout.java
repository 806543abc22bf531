/*
 * Shows one child view per adapter item inside a FlowLayout and reads selection from each child's
 * selected state. setAdapter swaps the data set observer and builds the children, and every later
 * onChanged rebuilds all of them. Each child gets a TagViewClickListener holding this layout and
 * its position, while the check mode and click listener sit in package-visible fields.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * tag布局
 * 
 */
public class FlowTagLayout extends FlowLayout {

	ListAdapter adapter;

	AdapterObserver adapterObserver;

	OnTagClickListener tagClickListener;

	TagCheckMode checkMode = TagCheckMode.FLOW_TAG_CHECKED_MULTI;

	public FlowTagLayout(Context context) {
		super(context);
	}

	public FlowTagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowTagLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Children are added in adapter order, so child index i equals adapter position i, which
	 * getSelectedList relies on; convertView is null, so no views are reused.
	 */
	private void populateTags() {
		removeAllViews();

		for (int i = 0; i < this.adapter.getCount(); ++i) {
			View view = this.adapter.getView(i, null, this);
			ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
					ViewGroup.MarginLayoutParams.WRAP_CONTENT,
					ViewGroup.MarginLayoutParams.WRAP_CONTENT);
			this.addView(view, layoutParams);
			view.setOnClickListener(new TagViewClickListener(this, i));
		}
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Returns the positions of children reporting isSelected, e.g. [0, 3] when the first and
	 * fourth tags are selected, or an empty list.
	 */
	public List<Integer> getSelectedList() {
		List<Integer> result = new ArrayList<>();
		View childView;
		for (int i = 0; i < getChildCount(); i++) {
			childView = getChildAt(i);
			if (childView.isSelected()) {
				result.add(i);
			}
		}
		return result;
	}

	public TagCheckMode getTagCheckMode() {
		return checkMode;
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregistering first stops a replaced adapter from rebuilding this layout.
		if (this.adapter != null && adapterObserver != null)
			this.adapter.unregisterDataSetObserver(adapterObserver);
		removeAllViews();
		this.adapter = adapter;
		// A null adapter leaves the layout empty.
		if (this.adapter != null) {
			populateTags();
			adapterObserver = new AdapterObserver();
			this.adapter.registerDataSetObserver(adapterObserver);
		}
	}

	public void setOnTagClickListener(OnTagClickListener tagClickListener) {
		this.tagClickListener = tagClickListener;
	}

	public void setTagCheckedMode(TagCheckMode mode) {
		this.checkMode = mode;
	}

	class AdapterObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			super.onChanged();
			populateTags();
		}

		@Override
		public void onInvalidated() {
			super.onInvalidated();
		}
	}

	public interface OnTagClickListener {

		public void onTagClick(FlowTagLayout parent, View view, int position);

	}

	/**
	 * tag选择模式
	 * 
	 * 
	 */
	public enum TagCheckMode {
		FLOW_TAG_NONE(0), FLOW_TAG_CHECKED_SINGLE(1), FLOW_TAG_CHECKED_MULTI(2);
		int value;

		private TagCheckMode(int i) {
			this.value = i;
		}

		int getValue() {
			return value;
		}
	}
}

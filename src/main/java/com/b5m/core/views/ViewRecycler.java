package com.b5m.core.views;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Recycle stores wheel items to reuse.
 */
public class ViewRecycler {

	/**
	 * recycledViews holds views for real items, and otherViews holds views from outside the item
	 * range of a non-cyclic wheel. Both lists are created on first use.
	 */
	private WheelView wheel;
	private List<View> recycledViews;
	private List<View> otherViews;

	/**
	 * Constructor
	 *
	 * @param wheel the wheel instance
	 */
	public ViewRecycler(WheelView wheel) {
		this.wheel = wheel;
	}

	/**
	 * Removes and returns the first view of the list.
	 *
	 * @return the first view or <code>null</code>
	 */
	private View removeFirstView(List<View> list) {
		View result = null;
		if (list != null && list.size() > 0) {
			result = list.get(0);
			list.remove(0);
		}
		return result;
	}

	/**
	 * Create a new list if necessary and add a view to the recycler
	 */
	private List<View> addView(View view, List<View> list) {
		if (list == null) {
			list = new LinkedList<View>();
		}
		list.add(view);
		return list;
	}

	/**
	 * Adds view to recycler
	 *
	 * @param view the view to recycle
	 * @param index the index of view
	 */
	private void recycleView(View view, int index) {
		int count = wheel.getViewAdapter().getItemsCount();
		// On a cyclic wheel any index maps onto a real item; otherwise out-of-range views go to
		// the cached list.
		if ((index < 0 || index >= count) && !wheel.isCyclic()) {
			// the view index is out of bounds
			otherViews = addView(view, otherViews);
		} else {
			// adjust cyclic view index
			while (index < 0) {
				index = count + index;
			}
			index %= count;
			recycledViews = addView(view, recycledViews);
		}
	}

	/**
	 * Recycles items from specified layout. Clears it if necessary.
	 *
	 * @param layout the layout containing item views
	 * @param firstItem the number of the first item in layout
	 * @param range the range of current wheel items
	 * @return the new first item number in layout
	 */
	public int recycleInvisibleViews(LinearLayout layout, int firstItem, IndexRange range) {
		int index = 0;
		int itemCount = firstItem;
		// Children are removed while walking. index advances only when a child is kept, while
		// itemCount advances for every child. For example, with firstItem 5 and range 6..8, the
		// child for 5 is dropped and the method returns 6.
		while (index < layout.getChildCount()) {
			if (!range.contains(itemCount)) {
				recycleView(layout.getChildAt(index), itemCount);
				layout.removeViewAt(index);
				// Only removals at the front shift the first item number.
				if (index == 0) { // first item
					firstItem++;
				}
			} else { // item is in range, go to next one
				index++;
			}
			itemCount++;
		}
		return firstItem;
	}

	/**
	 * Clears all views from recycler
	 */
	public void clearAll() {
		if (recycledViews != null) {
			recycledViews.clear();
		}
		if (otherViews != null) {
			otherViews.clear();
		}
	}

	/**
	 * Returns null when no view for a real item is stored.
	 */
	public View getRecycledView() {
		return removeFirstView(recycledViews);
	}

	public View getCachedView() {
		return removeFirstView(otherViews);
	}
}

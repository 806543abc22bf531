/*
 * Picker wheel that draws an off-screen vertical LinearLayout of item views from a
 * WheelViewAdapter. The column is shifted so the current item sits between two grey lines at the
 * middle. buildItems refills that layout with the items around currentItem on every measure and
 * draw, reusing views through ViewRecycler. Touches go to a ScrollController built with a
 * WheelScrollListener on this wheel, and doScroll turns a pixel offset into whole item steps.
 * Listeners hear item changes, scroll start and end, and taps on an item.
 */
package com.b5m.core.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.b5m.core.views.adapters.OnWheelChangedListener;
import com.b5m.core.views.adapters.OnWheelClickedListener;
import com.b5m.core.views.adapters.OnWheelScrollingListener;
import com.b5m.core.views.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical picker wheel: the adapter's item views stacked in a column, the current item in the
 * middle between two lines. Dragging or flinging moves the column; on release it settles on the
 * nearest item. A cyclic wheel wraps around its ends; otherwise empty views fill the ends.
 */
public class WheelView extends View {

	private int currentItem = 0;
	/**
	 * Sets the wheel's height (item height times this) and how many items are built.
	 */
	private int visibleItems = 5;
	private boolean cyclic = false;
	private WheelViewAdapter viewAdapter;

	ScrollController scrollController;
	boolean scrolling;
	/**
	 * Pixel shift of the column from where the current item is centred; doScroll takes whole item
	 * heights out of it.
	 */
	int scrollOffset;

	private LinearLayout itemsLayout;
	/**
	 * Index of the item in itemsLayout's first child, which may be negative on a non-cyclic wheel;
	 * onDraw uses it to find the current item's row.
	 */
	private int firstItem;
	private ViewRecycler recycler = new ViewRecycler(this);
	private DataSetObserver dataObserver = new WheelDataObserver(this);
	private Paint linePaint = new Paint();

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollingListener> scrollingListeners = new LinkedList<OnWheelScrollingListener>();
	private List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollController = new ScrollController(getContext(), new WheelScrollListener(this));
		itemsLayout = new LinearLayout(getContext());
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		linePaint.setColor(Color.LTGRAY);
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			// The old adapter stops notifying this wheel before the new one is registered.
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// Cached views may come from the old adapter, so they are all dropped.
		updateItems(true);
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		// Existing views stay cached; only which items are built changes.
		updateItems(false);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		// The wheel's height depends on this count, so it must be measured again.
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps both ways: with 10 items, -1 becomes 9 and 23 becomes 3.
			index = (index % count + count) % count;
		}
		// The same index again does nothing; listeners hear only real changes, with the old and
		// new index.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollingListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollingListener listener) {
		scrollingListeners.remove(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public void removeClickingListener(OnWheelClickedListener listener) {
		clickingListeners.remove(listener);
	}

	/**
	 * Package-level hooks that only notify the scrolling listeners; they change no wheel state.
	 */
	void startScrolling() {
		for (OnWheelScrollingListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	void endScrolling() {
		for (OnWheelScrollingListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	/**
	 * Has the item views rebuilt from the adapter; with invalidateCache the recycled views are
	 * dropped too.
	 */
	public void updateItems(boolean invalidateCache) {
		if (invalidateCache) {
			// Drops shown and cached views and clears the offset so the current item is centred
			// again.
			recycler.clearAll();
			itemsLayout.removeAllViews();
			scrollOffset = 0;
		}
		requestLayout();
		invalidate();
	}

	/**
	 * Adds delta to the offset; each whole item height of it moves the current item by one,
	 * toward the start when dragging down.
	 */
	void doScroll(int delta) {
		scrollOffset += delta;
		int itemHeight = getItemHeight();
		int count = getItemsCount();
		if (itemHeight == 0 || count == 0) {
			invalidate();
			return;
		}
		// Example: item height 40, current 5, offset 0 and delta 50 give offset 50, round(1.25) =
		// 1 step, target 4 and an offset of 10 left.
		int steps = Math.round((float) scrollOffset / itemHeight);
		int target = currentItem - steps;
		if (!cyclic) {
			// A non-cyclic wheel stops at its ends; steps is taken from the clamped target, so
			// only the moves actually made come off the offset.
			target = Math.max(0, Math.min(count - 1, target));
			steps = currentItem - target;
		}
		scrollOffset -= steps * itemHeight;
		setCurrentItem(target);
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private int getItemHeight() {
		// The measured height of the first item view; before any view is measured, an even share
		// of the wheel's height.
		if (itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getMeasuredHeight() > 0) {
			return itemsLayout.getChildAt(0).getMeasuredHeight();
		}
		return getHeight() / visibleItems;
	}

	/**
	 * The items that can show: half the visible count on each side of the current one, plus one
	 * more on the side the wheel is moving to.
	 */
	private IndexRange getItemsRange() {
		// Example: 5 visible and current 7 give half 3 and items 4 to 10; a positive offset adds
		// item 3, a negative one adds item 11.
		int half = visibleItems / 2 + 1;
		int start = currentItem - half;
		int end = currentItem + half;
		if (scrollOffset > 0) {
			start--;
		} else if (scrollOffset < 0) {
			end++;
		}
		return new IndexRange(start, end - start + 1);
	}

	/**
	 * Every item view goes back to the recycler, then the range is filled again in order.
	 */
	private void buildItems(int width) {
		int count = getItemsCount();
		if (count == 0) {
			itemsLayout.removeAllViews();
			return;
		}
		// An empty range counts every current view as invisible, so all go back to the recycler
		// before the rebuild.
		recycler.recycleInvisibleViews(itemsLayout, firstItem, new IndexRange());
		IndexRange range = getItemsRange();
		// Remembered so onDraw can tell which child holds currentItem.
		firstItem = range.getStart();
		for (int i = range.getStart(); i <= range.getEnd(); i++) {
			View view;
			if (cyclic || (i >= 0 && i < count)) {
				// Cyclic indexes wrap into 0..count-1; with 10 items, -2 shows item 8.
				view = viewAdapter.getItemView((i % count + count) % count, recycler.getRecycledView(), itemsLayout);
			} else {
				// Past the ends of a non-cyclic wheel an empty view keeps the rows in step.
				view = viewAdapter.getEmptyView(recycler.getCachedView(), itemsLayout);
			}
			if (view != null) {
				itemsLayout.addView(view);
			}
		}
		// Exact width and unbounded height: the column takes the total height of its items, then
		// is laid out from the top.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Items are built first so the first item's measured height is known.
		buildItems(Math.max(0, width - getPaddingLeft() - getPaddingRight()));
		int itemHeight = itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getMeasuredHeight() : 0;
		// The wanted height is item height times visibleItems, e.g. 40 x 5 = 200, within what the
		// parent allows.
		setMeasuredDimension(width, resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getItemsCount() == 0) {
			return;
		}
		// Rebuilt each frame so the views match currentItem and scrollOffset as they are now.
		buildItems(getWidth() - getPaddingLeft() - getPaddingRight());
		int itemHeight = getItemHeight();
		int center = getHeight() / 2;
		canvas.save();
		canvas.translate(getPaddingLeft(),
				center - itemHeight / 2 - (currentItem - firstItem) * itemHeight + scrollOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
		canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
		canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			// All touches are consumed but ignored while the wheel is disabled or has no adapter.
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			// Stops a scrolling parent from taking over a drag on the wheel.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (event.getAction() == MotionEvent.ACTION_UP && !scrolling) {
			int itemHeight = getItemHeight();
			if (itemHeight > 0) {
				// Tap position counted in items from the centre: y 170 on a 200 px wheel with 40
				// px items is round(1.75) = 2 items below the current one.
				int index = currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
				// On a non-cyclic wheel, taps on empty rows past the ends are ignored; on a cyclic
				// one they wrap as in setCurrentItem.
				if (getItemsCount() > 0 && (cyclic || (index >= 0 && index < getItemsCount()))) {
					index = (index % getItemsCount() + getItemsCount()) % getItemsCount();
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onClicked(this, index);
					}
				}
			}
		}
		// Every event, tap or not, still goes to the scroll controller, and its answer is
		// returned.
		return scrollController.onTouchEvent(event);
	}
}

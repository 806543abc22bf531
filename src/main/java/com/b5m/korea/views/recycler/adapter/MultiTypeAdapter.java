/*
 * Maps each RecyclerView row to one of three view types (header, data item, footer) and hands view
 * creation and binding to a delegate registered for that type. Registering a delegate for type 0
 * or 2 raises the header or footer count, which getItemCount and getItemViewType then read, so
 * delegates should be registered before rows are shown. Item data lives in items; insert and
 * insertAt add to it and send the matching notification.
 */
package com.b5m.korea.views.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.b5m.korea.views.recycler.delegate.BaseAdapter2;
import com.b5m.korea.views.recycler.delegate.HeaderAdapter;
import com.b5m.korea.views.recycler.delegate.ProgressAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MultiTypeAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

  /**
   * Keyed by view type; registering the same type again replaces the stored delegate.
   */
  private Map<Integer, BaseAdapter2> delegates = new HashMap<Integer, BaseAdapter2>();
  public int header = 0;
  public int footerCount = 0;
  protected List<T> items;

  public MultiTypeAdapter() {
    setHasStableIds(true);
  }

  @Override
  public long getItemId(int position) {
    // Ids are plain positions, so an id stays with a row position rather than with an item.
    return position;
  }

  // 0 = header, 2 = footer, 1 = data item
  @Override
  public int getItemViewType(int position) {
    // Example: 3 items with header and footer counts of 1 give 5 rows: position 0 is type 0,
    // position 4 is type 2, and positions 1 to 3 are type 1.
    int headerCount = header;
    if (position == 0 && headerCount > 0) {
      return 0;
    }
    if (position == getItemCount() - 1 && footerCount > 0) {
      return 2;
    }
    return 1;
  }

  @Override
  public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every type that getItemViewType can return needs a registered delegate, since a missing one
    // yields null here.
    VH holder =
        (VH) getDelegate(viewType).onCreateViewHolder(parent);
    // Views created while the list holds no data start hidden.
    if (getDataSize() == 0)
      holder.itemView.setVisibility(View.GONE);
    return holder;
  }

  public <B extends BaseAdapter2> B getDelegate(int viewType) {
    return (B) delegates.get(viewType);
  }

  /**
   * Each call for type 0 or 2 adds one to its count, even when it only replaces an existing
   * delegate; other types just go into the map.
   */
  public void registerDelegate(int viewType, BaseAdapter2 delegate) {
    switch (viewType) {
      case 0:
        header++;
        break;
      case 2:
        footerCount++;
        break;
    }
    delegates.put(viewType, delegate);
  }

  @Override
  public void onBindViewHolder(VH holder, int position) {
    // The delegate receives the adapter position, which includes the header row; types without a
    // delegate fall to onBindDefault, which does nothing unless overridden.
    BaseAdapter2 delegate = getDelegate(holder.getItemViewType());
    if (delegate != null)
      delegate.onBindViewHolder(holder, position);
    else
      onBindDefault(holder, position);
  }

  public <T> void insertAt(List<T> list, T data, int pos) {
    list.add(pos, data);
    // The first item brings the header and footer rows with it (see getItemCount).
    if (getDataSize() == 1) {
      notifyItemRangeInserted(0, getItemCount());
    } else {
      // pos is an index into the list, so a header shifts the row by one: inserting at index 2
      // with a header notifies row 3.
      notifyItemInserted(header > 0 ? pos + 1 : pos);
    }
  }

  public List<T> getItems() {
    return items;
  }

  public void setItems(List<T> items) {
    this.items = items;
  }

  public int getDataSize() {
    return items != null ? items.size() : 0;
  }

  @Override
  public int getItemCount() {
    int count = getDataSize();
    // An empty list shows no rows at all, not even the header or footer.
    return count > 0 ? count + (header + footerCount) : count;
  }

  protected void onBindDefault(VH holder, int position) {
  }

  public void setFooterEnabled(boolean enabled) {
    // Does nothing when no delegate is registered for type 2.
    ProgressAdapter progressAdapter = (ProgressAdapter) getDelegate(2);
    if (progressAdapter != null) {
      progressAdapter.setProgressVisible(enabled);
    }
  }

  public void setHeaderEnabled(boolean enabled) {
    HeaderAdapter headerAdapter = (HeaderAdapter) getDelegate(0);
    if (headerAdapter != null)
      headerAdapter.setHeaderVisible(enabled);
  }

  public void setFooterState(boolean isLoading) {
    ProgressAdapter progressAdapter = (ProgressAdapter) getDelegate(2);
    // true shows the loading state, false the no-more-data state.
    if (isLoading && progressAdapter != null) {
      progressAdapter.showLoading();
    } else if (progressAdapter != null) {
      progressAdapter.showNoMore();
    }
  }

  public void insert(T item, int pos) {
    // The list is created on the first insert.
    if (null == items) {
      items = new ArrayList<T>();
    }
    insertAt(items, item, pos);
  }

  public void removeAll() {
    // Only notifies a change over as many rows as there are items, starting at row 0; the list
    // itself is left untouched.
    if (null != items)
      notifyItemRangeChanged(0, items.size());
  }

}

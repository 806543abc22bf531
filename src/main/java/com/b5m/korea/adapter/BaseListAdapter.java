/*
 * Base of the list adapters here. It holds a context for subclasses and a backing list that
 * getCount and getItem read, and it uses the position as the item id.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list that is never null; subclasses make the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> list;

    public BaseListAdapter(Context context) {
        // The default list is empty, so getCount returns 0 until setList is called.
        this(context, new ArrayList<T>());
    }

    /** Over the caller's own list: the caller fills it and notifies. */
    protected BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Only swaps the reference; the caller must notify, as AreaAdapter.setData does.
     */
    protected void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

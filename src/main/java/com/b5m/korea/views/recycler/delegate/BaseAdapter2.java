/*
 * Base for the per-type delegates a MultiTypeAdapter uses; each keeps the adapter so it can read
 * the shared item list and header count.
 */
package com.b5m.korea.views.recycler.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.b5m.korea.views.recycler.adapter.MultiTypeAdapter;

/**
 * One view type of a MultiTypeAdapter: creates and binds the holders of that type. The position
 * given to onBindViewHolder is the adapter position, so it counts the header.
 */
public abstract class BaseAdapter2<VH extends RecyclerView.ViewHolder> {
    /**
     * The owning adapter; subclasses reach getItems() and header through it.
     */
    protected final MultiTypeAdapter adapter;

    public BaseAdapter2(MultiTypeAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Gets only the parent; the holder it returns is reused for many positions of this type.
     */
    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, int position);
}

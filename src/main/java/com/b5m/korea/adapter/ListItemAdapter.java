/*
 * Shared base of the home and user page adapters. When no recycled view is given, getView inflates
 * the one row layout, then it hands the row and its item to bindItem. Subclasses wire taps through
 * UrlClickListener, which calls openUrl.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.korea.activity.ActionActivity;

import java.util.List;

/**
 * A list or grid adapter over the caller's own list (the caller fills it and notifies), one row
 * layout per adapter.
 */
abstract class ListItemAdapter<T> extends BaseListAdapter<T> {
    /**
     * Every row uses this one layout, so any recycled view fits any position.
     */
    private final int layoutId;

    ListItemAdapter(Context context, List<T> items, int layoutId) {
        super(context, items);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent but not attached, so the list can attach it itself.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        bindItem(convertView, getList().get(position));
        return convertView;
    }

    abstract void bindItem(View view, T item);

    /** Opens the url in ActionActivity, as the home page's own images do. */
    final void openUrl(String url) {
        Bundle extras = new Bundle();
        extras.putString("url", url);
        // Uses the adapter's context to start the activity, with the url as extra "url".
        ActivityLauncher.start(context, ActionActivity.class, extras);
    }

    /** The first of the names a version of the home page gives one value. */
    static String first(String... values) {
        // Returns the first non-null value, so first(null, "b", "c") gives "b"; when every value
        // is null, or none is given, it returns null.
        for (String value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}

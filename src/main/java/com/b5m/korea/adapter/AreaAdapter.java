/*
 * Shows region names in a plain one-line list row; setData swaps the backing list and redraws.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.korea.database.RegionItem;

import java.util.List;

/**
 * The provinces or the cities of one province (province.db), one name per row.
 */
public class AreaAdapter extends BaseListAdapter<RegionItem> {

    public AreaAdapter(Context context) {
        super(context);
    }

    /**
     * Takes the caller's list object itself as the backing list, so it must not be null; later
     * changes to it show only after another notify.
     */
    public void setData(List<RegionItem> regions) {
        setList(regions);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform row layout's root is a TextView, which is why the row view is cast
            // directly instead of searched for a child.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getList().get(position).regionName);
        return convertView;
    }
}

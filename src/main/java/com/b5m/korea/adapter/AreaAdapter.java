package com.b5m.korea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.b5m.korea.database.RegionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The provinces or the cities of one province (province.db), one name per row.
 */
public class AreaAdapter extends BaseAdapter {
    private Context context;
    private List<RegionItem> regions = new ArrayList<RegionItem>();

    public AreaAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RegionItem> regions) {
        this.regions = regions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(regions.get(position).regionName);
        return convertView;
    }
}

/*
 * Adapts a fixed list of RegionItems to a WheelView; the list never changes after construction, so
 * CityPicker shows new data by setting a new adapter instead of notifying this one.
 */
package com.b5m.korea.views.city;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.core.views.adapters.WheelViewAdapter;
import com.b5m.korea.database.RegionItem;

import java.util.List;

/**
 * One wheel of CityPicker: a centred region name per item.
 */
class RegionWheelAdapter implements WheelViewAdapter {

    private final Context context;
    private final List<RegionItem> items;

    RegionWheelAdapter(Context context, List<RegionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        // A reused TextView gets every property set again, because it still holds whatever the
        // last item set.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setGravity(Gravity.CENTER);
        // The 12 is in pixels, not dp.
        text.setPadding(0, 12, 0, 12);
        text.setText(items.get(index).regionName);
        return text;
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        // Empty slots get a blank TextView.
        return convertView != null ? convertView : new TextView(context);
    }

    /**
     * No observers are kept, as this adapter never has a change to report.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}

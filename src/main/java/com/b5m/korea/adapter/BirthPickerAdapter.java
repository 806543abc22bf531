/*
 * Feeds a birthday picker column whose size the caller sets with setItemCount. getItem computes
 * each value from the position instead of storing it, and getView colors the selected row. Both
 * setters redraw the list.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.b5m.korea.R;

import java.util.Calendar;

/**
 * The years, months or days of the birthday picker, by Calendar field (YEAR, MONTH,
 * DAY_OF_MONTH). Years end with the current one; months and days start at 1. The selected
 * position is highlighted.
 */
public class BirthPickerAdapter extends BaseAdapter {
    private Context context;
    private int type;
    private int itemCount;
    /**
     * -1 matches no position, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public BirthPickerAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        if (type == Calendar.YEAR) {
            // Counts back from the current year so the last row is this year: with itemCount 3 and
            // current year Y, positions 0, 1 and 2 give Y-2, Y-1 and Y.
            return Calendar.getInstance().get(Calendar.YEAR) - itemCount + 1 + position;
        }
        // Month and day rows are 1-based: position 0 shows 1.
        return position + 1;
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
        TextView textView = (TextView) convertView;
        textView.setText(String.valueOf(getItem(position)));
        // The color is set on every bind because a recycled row may still carry the highlight.
        textView.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.color_FF6699 : R.color.color_333333));
        return convertView;
    }
}

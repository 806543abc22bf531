/*
 * Shows search history terms in a list, one inflated row per SearchKeywords item, reusing rows
 * through a HistoryHolder kept in the view's tag.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.korea.R;
import com.b5m.korea.modem.SearchKeywords;

public class HistoryAdapter extends BaseListAdapter<SearchKeywords> {

    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HistoryHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.history_list_item, null);
            // The context must be a CoreFragmentActivity; any other context fails this cast with
            // ClassCastException on the first row.
            holder = new HistoryHolder((CoreFragmentActivity) context, view);
            view.setTag(holder);
        } else {
            holder = (HistoryHolder) view.getTag();
        }
        SearchKeywords item = (SearchKeywords) getItem(i);
        // A null item leaves whatever term the recycled row last showed.
        if (item != null) {
            holder.setTermText(item.term);
        }
        return view;
    }
}

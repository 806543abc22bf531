/*
 * Inflates comment_list_header and fills its summary text from niceRate and total. Both numbers
 * and the visibility flag are read only during a bind, so a change made after binding shows only
 * when the header is bound again.
 */
package com.b5m.korea.views.recycler.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.views.recycler.BaseViewHolder;
import com.b5m.korea.views.recycler.adapter.MultiTypeAdapter;

/**
 * The header cell (view type 0) of the comment list: the share of good ratings and the number of
 * comments.
 */
public class HeaderAdapter extends BaseAdapter2<HeaderAdapter.HeaderViewHolder> {
    /**
     * Passed to comment_summary as its first format argument; total is the second.
     */
    public int niceRate;
    public int total;
    private boolean visible = true;

    public HeaderAdapter(MultiTypeAdapter adapter) {
        super(adapter);
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_list_header, parent, false));
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        // GONE hides the content only; the header still holds its adapter position.
        holder.itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
        holder.summaryView.setText(holder.itemView.getContext().getString(R.string.comment_summary, niceRate, total));
    }

    /**
     * Takes effect at the next bind, not at once.
     */
    public void setHeaderVisible(boolean visible) {
        this.visible = visible;
    }

    public static class HeaderViewHolder extends BaseViewHolder {
        final TextView summaryView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            summaryView = (TextView) itemView.findViewById(R.id.comment_summary);
        }
    }
}

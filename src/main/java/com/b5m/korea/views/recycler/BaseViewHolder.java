package com.b5m.korea.views.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds nothing to RecyclerView.ViewHolder beyond holding itemView.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder
{

    /**
     * Constructor for the ViewHolder
     *
     * @param itemView Item View
     */
    public BaseViewHolder(View itemView)
    {
        super(itemView);
    }
}

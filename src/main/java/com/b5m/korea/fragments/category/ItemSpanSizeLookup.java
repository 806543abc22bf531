/*
 * Tells the two-column grid how many columns each adapter position spans, based on that position's
 * view type.
 */
package com.b5m.korea.fragments.category;

import android.support.v7.widget.GridLayoutManager;

class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final ItemListFragment fragment;


    ItemSpanSizeLookup(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int spanSize;
        // view type 1 takes one column, view type 2 the full row
        switch (fragment.adapter.getItemViewType(position)) {
            case 1:
                spanSize = 1;
                break;
            case 2:
                spanSize = 2;
                break;
            default:
                // Any view type other than the two registered in ItemListFragment yields -1.
                spanSize = -1;
        }
        return spanSize;
    }
}

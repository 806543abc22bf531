/*
 * Tells the grid how many columns each goods-list row takes, based on the adapter's view type at
 * that position: type 2 spans 2, type 1 spans 1, and any other type yields -1.
 */
package com.b5m.korea.fragments;

import android.support.v7.widget.GridLayoutManager;

class GoodsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GoodsListFragment fragment;

    GoodsSpanSizeLookup(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int tag = fragment.adapter.getItemViewType(position);

        int span = -1;

        switch(tag) {
            case 2:
                span = 2;

                break;

            case 1:
                span = 1;

                break;
        }

        return span;
    }
}

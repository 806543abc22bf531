/*
 * Sizes a linear RecyclerView to its content by measuring only the first item: the width is the
 * size the parent offers and the height is that item's measured height plus 20 pixels, or zero by
 * zero when there are no items.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int
            heightSpec) {
        if (state.getItemCount() > 0) {

            View view = recycler.getViewForPosition(0);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Child specs are built as a ViewGroup would build them, subtracting padding and
                // honouring the item's own layout width and height.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                // Example: a first item measuring 120 tall gives a height of 140, whatever the
                // number of items.
                int measuredHeight = view.getMeasuredHeight() + 20;
                setMeasuredDimension(measuredWidth, measuredHeight);
            }

        }else
            setMeasuredDimension(0,0);
    }

}

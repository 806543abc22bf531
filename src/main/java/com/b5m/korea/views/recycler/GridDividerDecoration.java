/*
 * Reserves divider space on the right and bottom of each cell in getItemOffsets and paints the
 * divider into that space in onDraw; both use the one size read from the theme.
 */
package com.b5m.korea.views.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider along the right and bottom edge of every grid cell.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int size;

    public GridDividerDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        // The intrinsic height serves as the thickness of both strips; a missing drawable, or one
        // with no intrinsic height (-1), gives 0, which turns the decoration off.
        size = divider == null ? 0 : Math.max(0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no divider nothing is drawn, and the offsets are zero as well.
        if (size == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // The bottom strip runs from the cell's left edge to right + size, so it also fills
            // the corner under the right strip. Example: left 0, right 100, top 0, bottom 50, no
            // margins and size 2 give (0,50,102,52), then (100,0,102,50).
            divider.setBounds(child.getLeft(), bottom, right + size, bottom + size);
            divider.draw(c);
            divider.setBounds(right, child.getTop(), right + size, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every cell, edge cells included, gets the space on its right and bottom.
        outRect.set(0, 0, size, size);
    }
}

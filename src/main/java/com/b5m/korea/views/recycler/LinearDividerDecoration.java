/*
 * Gives DividerItemDecoration a public constructor in this package and adds nothing to it.
 */
package com.b5m.korea.views.recycler;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The theme's list divider between the rows of a linear list; orientation 1 is vertical.
 */
public class LinearDividerDecoration extends DividerItemDecoration {

    public LinearDividerDecoration(Context context, int orientation) {
        // DividerItemDecoration throws IllegalArgumentException for any orientation other than 0
        // or 1.
        super(context, orientation);
    }
}

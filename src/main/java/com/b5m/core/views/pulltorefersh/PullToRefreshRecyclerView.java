/*
 * Wraps a RecyclerView in the pull-to-refresh base so only vertical pulls are handled. The base
 * class gets the list from createRefreshableView, which also keeps it for the two readiness
 * checks. Those checks tell the base whether a pull may start at the top edge or the bottom edge.
 */
package com.b5m.core.views.pulltorefersh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.b5m.core.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView>{
    // The library keeps its own reference package-private; set once by createRefreshableView.
    private RecyclerView refreshableView;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // The outer view's XML attributes are passed on, so they also apply to the inner list.
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        recyclerView.setId(R.id.recyclerview);
        refreshableView = recyclerView;
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {

        // An empty list counts as ready, so a pull can start at once.
        boolean result = true;
        if(refreshableView.getChildCount() > 0) {
            // Only the first attached child matters: if it is not adapter position 0, the list has
            // scrolled past the top. If it is, its top must sit exactly at the top padding. For
            // example, padding 8 and top 8 gives true, but top -3 after a partial scroll gives
            // false.
            int pos = refreshableView.getChildLayoutPosition(refreshableView.getChildAt(0));
            if(pos == 0) {
                result = (refreshableView.getChildAt(0).getTop() == refreshableView.getPaddingTop());
            }else {
                result = false;
            }
        }
        return result;
    }

    @Override
    protected boolean isReadyForPullEnd() {

        boolean result = true;

        // With no children or no adapter there is nothing to scroll, so a pull from the bottom is
        // allowed.
        if(refreshableView.getChildCount() == 0 || refreshableView.getAdapter() == null) {
            return result;
        }
        int pos = refreshableView.getChildLayoutPosition(refreshableView.getChildAt(refreshableView.getChildCount() - 1));

        // If the last attached child is before the final item (for example position 18 of 20
        // items, last index 19), more rows lie below. Otherwise its bottom is compared with the
        // RecyclerView's getBottom.
        if(pos < (refreshableView.getAdapter().getItemCount() - 1)) {
            result = false;
        }else {
            result = (refreshableView.getChildAt(refreshableView.getChildCount() - 1).getBottom() <= refreshableView.getBottom());
        }

        return result;
    }
}

/*
 * Combines pull-to-refresh, a RecyclerView, a load-more spinner and a back-to-top button, all
 * inflated from home_recycler_view. Scroll events go to RecyclerScrollListener and adapter changes
 * to RecyclerDataObserver. Both receive this view and work through its package-level fields, such
 * as isLoading and loadMoreListener. setLoadingMore keeps the loading flag and the spinner's
 * visibility in step.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.b5m.korea.R;

/**
 * A RecyclerView inside a swipe-to-refresh layout, with a load-more spinner and a back-to-top
 * button. Scrolling near the end asks the load-more listener for the next page until the adapter
 * reports a change (RecyclerScrollListener, RecyclerDataObserver).
 */
public class CustomRecyclerView extends FrameLayout {

    public interface OnLoadMoreListener {
        /**
         * Receives the total item count, the number of items before more are loaded and the
         * highest last visible position. The scroll listener decides when to call it.
         */
        void onLoadMore(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
    }

    enum LayoutType {
        LINEAR, GRID, STAGGERED_GRID
    }

    /**
     * The fields are package-level so that the helper listener classes in this package can read
     * and change them.
     */
    RecyclerView innerRecyclerView;
    SwipeRefreshLayout refreshLayout;
    View loadingView;
    View backToTopView;
    View emptyView;
    /** nonzero once an empty view is shown for an empty adapter; nothing sets one here */
    int emptyFlag;
    LayoutType layoutType;
    /**
     * True while a page is being fetched. Only setLoadingMore changes it in this class.
     */
    boolean isLoading;
    OnLoadMoreListener loadMoreListener;
    RecyclerView.OnScrollListener scrollListener;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_recycler_view, this, true);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // Pulling does nothing until setRefreshListener enables the layout along with its
        // listener.
        refreshLayout.setEnabled(false);
        innerRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        innerRecyclerView.addOnScrollListener(new RecyclerScrollListener(this));
        loadingView = findViewById(R.id.loading_more);
        backToTopView = findViewById(R.id.back_to_top);
        backToTopView.setOnClickListener(new RecyclerClickListener(this));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        innerRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        innerRecyclerView.setAdapter(adapter);
        // The adapter must not be null. Each adapter passed in gets its own new observer, and an
        // adapter replaced later keeps the observer it was given.
        adapter.registerAdapterDataObserver(new RecyclerDataObserver(this));
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setColorSchemeResources(int... colorResIds) {
        refreshLayout.setColorSchemeResources(colorResIds);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void setupMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadingMore(boolean loadingMore) {
        isLoading = loadingMore;
        loadingView.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
    }

    /** The largest of the last visible positions of a staggered grid's spans. */
    int findLastVisiblePosition(int[] positions) {
        // positions needs at least one entry, as StaggeredGridLayoutManager gives one per span.
        // For example, {7, 9, 8} returns 9.
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}

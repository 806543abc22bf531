/*
 * Inflates custom_recycler_view and wraps the RecyclerView inside it, passing layout settings
 * through. Load-more state lives in isLoadingMore and showLoadMoreItemNum: onListScrolled sets the
 * flag and calls loadMore, and onDataChanged or onLoadFailed clears it, so only one page is
 * requested at a time. setAdapter registers a DataChangeObserver so every change updates the empty
 * text and footer, and setup must be called before paging can start.
 */
package com.b5m.korea.views.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.views.recycler.adapter.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A RecyclerView inside a pull-to-refresh frame, with an empty-list text. Scrolling to the last
 * cell asks the load listener for the next page while fewer items are shown than the total set by
 * setShowLoadMoreItemNum; then the footer shows the end of the list.
 */
public class CustomRecyclerView extends FrameLayout {

    public interface OnLoadListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);

        void refresh();
    }

    /**
     * Package-private so helper classes in this package can reach the view and its state directly.
     */
    RecyclerView recyclerView;
    private PtrFrameLayout ptrFrameLayout;
    private TextView emptyView;
    MultiTypeAdapter adapter;
    OnLoadListener refreshListener;
    /**
     * True from a loadMore call until the data changes or onLoadFailed runs; blocks a second
     * request in between.
     */
    boolean isLoadingMore;
    /**
     * Total item count the list can reach; at the default 0, no further page is ever requested.
     */
    int showLoadMoreItemNum;

    public CustomRecyclerView(Context context) {
        super(context);
        init();
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_recycler_view, this, true);
        ptrFrameLayout = (PtrFrameLayout) findViewById(R.id.ptr_frame);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (TextView) findViewById(R.id.empty_view);
        ptrFrameLayout.setPtrHandler(new PullRefreshHandler(this));
    }

    public PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void setAdapter(MultiTypeAdapter adapter) {
        this.adapter = adapter;
        // The observer is registered on the adapter before the adapter is attached to the list.
        adapter.registerAdapterDataObserver(new DataChangeObserver(this));
        recyclerView.setAdapter(adapter);
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    /**
     * Starts watching the scrolling for the end of the list.
     */
    public void setup() {
        recyclerView.addOnScrollListener(new ScrollNotifyListener(this));
    }

    public void setOnLoadMoreListener(OnLoadListener listener) {
        refreshListener = listener;
    }

    public void setShowLoadMoreItemNum(int count) {
        showLoadMoreItemNum = count;
    }

    public void setIsLoadingMore(boolean loadingMore) {
        // Lets the caller block or release paging by hand.
        isLoadingMore = loadingMore;
    }

    public void onLoadFailed() {
        isLoadingMore = false;
        // Clears the flag so the next scroll to the end retries, and hides the footer.
        adapter.setFooterEnabled(false);
    }

    final void onDataChanged() {
        isLoadingMore = false;
        // The empty text shows only when the adapter reports no items at all.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // The footer state is true while fewer items than the total are loaded, and false once the
        // total is reached.
        adapter.setFooterState(adapter.getDataSize() < showLoadMoreItemNum);
    }

    final void onListScrolled(RecyclerView list) {
        int itemsCount = adapter.getItemCount();
        // The cast requires a LinearLayoutManager or a subclass of it, such as GridLayoutManager.
        int lastVisible = ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
        // Continues only when the last cell is visible; with 21 items, lastVisible must be 20.
        if (isLoadingMore || refreshListener == null || itemsCount == 0 || lastVisible < itemsCount - 1) {
            return;
        }
        // Example: 20 items loaded of a total of 50 requests the next page; at 50 nothing more is
        // requested.
        if (adapter.getDataSize() < showLoadMoreItemNum) {
            isLoadingMore = true;
            // The footer is enabled and set to loading before the call, so it is showing even if
            // loadMore answers at once.
            adapter.setFooterEnabled(true);
            adapter.setFooterState(true);
            refreshListener.loadMore(itemsCount, lastVisible);
        }
    }
}

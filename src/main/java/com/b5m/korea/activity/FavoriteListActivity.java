/*
 * Shows the signed-in user's favorites as a paged, pull-to-refresh list with an edit mode for
 * selecting and deleting entries. loadFavorites starts a FavoriteListLoader for the current page
 * of 20, and parseFavorites turns a response into items, either replacing the adapter's list on a
 * refresh or appending them on a pull-up. The activity and its inner FavoriteAdapter share state:
 * the adapter holds the items and the selection, while the activity keeps the page counter, the
 * edit flag and the edit and empty labels that follow the adapter's count. doInitViews must bind
 * the views before onViewsInitialized starts the first load.
 */
package com.b5m.korea.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.image.ImageLoader;
import com.b5m.core.views.LoadingAnimation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.b5m.core.views.pulltorefersh.PullToRefreshRecyclerView;
import com.b5m.korea.R;
import com.b5m.korea.request.FavoriteDeleter;
import com.b5m.korea.request.FavoriteListLoader;
import com.b5m.korea.modem.FavoriteInfo;
import com.b5m.core.commons.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListActivity extends CoreFragmentActivity implements PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;
    FavoriteAdapter adapter;
    private CheckBox checkAll;
    private ViewGroup operateLayout;
    TextView tvEdit;
    TextView tvEmpty;

    /**
     * Activity-side edit flag flipped by toggleEdit; the adapter keeps its own copy, set through
     * setEditMode.
     */
    private boolean editMode = false;
    private LoadingAnimation loadingAnimation;
    private FavoriteListLoader favoriteLoader;

    /**
     * Next page to request, starting at 1; a refresh resets it and each successful parse advances
     * it.
     */
    private int page = 1;
    private View.OnClickListener clickListener = new FavoriteClickListener(this);

    /**
     * With initPage the counter goes back to 1 so the list restarts; otherwise the current page is
     * requested. Each call creates a new loader, and its callback receives the activity together
     * with the initPage flag.
     */
    private void loadFavorites(boolean initPage) {
        if (initPage) {
            page = 1;
        }
        favoriteLoader = new FavoriteListLoader(ClientInfo.getInstance().getUserId(), page, 20);
        favoriteLoader.setCallback(new LoadCallback(this, initPage));
        favoriteLoader.start();
    }

    /**
     * Does nothing for a null or empty result. On an "ok" response the data field is parsed into
     * FavoriteInfo, and its list sets both the pull mode and the adapter contents; otherwise the
     * server message is toasted and the empty label is shown only if nothing is listed yet.
     */
    final void parseFavorites(String result, boolean isRefresh) {
        if (!TextUtils.isEmpty(result)) {
            JSONObject parser = JSONObject.parseObject(result);
            if (parser.getBooleanValue("ok")) {
                String data = parser.getString("data");
                FavoriteInfo favInfo = JSONObject.parseObject(data, FavoriteInfo.class);
                List<FavoriteInfo.FavoriteItem> items = favInfo.getList();
                // a page shorter than 20 items is the last one
                boolean isLastPage = items != null && items.size() < 20;
                // Pulling up stays enabled while pages are full: 20 items give BOTH, 7 items give
                // PULL_FROM_START, and a null list does not count as the last page, so it gives
                // BOTH.
                refreshView.setMode(isLastPage ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                // Also incremented on a refresh: a refresh loads page 1 and leaves the counter at
                // 2, so the next pull-up asks for page 2.
                page++;
                if (isRefresh) {
                    // The old selection and the select-all box are reset before the list is
                    // replaced, since the selected items may not be in the new list.
                    adapter.clearSelection();
                    checkAll.setChecked(false);
                    adapter.setItems(items);
                    // The edit label and the empty label are never shown together; the new count
                    // decides which one appears.
                    ViewUtils.setVisible(tvEdit, adapter.getItemCount() != 0);
                    ViewUtils.setVisible(tvEmpty, adapter.getItemCount() == 0);
                } else {
                    // Appending leaves the edit and empty labels as they are.
                    adapter.appendItems(items);
                }
                return;
            }
            ViewUtils.setVisible(tvEmpty, adapter.getItemCount() == 0);
            Toast.makeText(this, parser.getString("message"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ends both the loading animation and the pull spinner, so one call serves the first load and
     * every pull.
     */
    final void finishRefresh() {
        hideLoading();
        refreshView.onRefreshComplete();
    }

    /**
     * Each switch unchecks select-all. Leaving edit mode also drops the selection, and setEditMode
     * makes the adapter rebind so the row checkboxes appear or disappear.
     */
    final void toggleEdit() {
        editMode = !editMode;
        ViewUtils.setVisible(operateLayout, editMode);
        checkAll.setChecked(false);
        if (editMode) {
            tvEdit.setText(getString(R.string.fav_complete));
        } else {
            tvEdit.setText(getString(R.string.fav_edit));
            adapter.clearSelection();
        }
        adapter.setEditMode(editMode);
    }

    /**
     * Starts a delete request for one entry, then sets the empty label from the adapter's count.
     * That count already excludes the entry, because deleteSelected removes it before calling
     * here.
     */
    private void deleteFavorite(String goodsUrl, String ugcId) {
        FavoriteDeleter deleter = new FavoriteDeleter(goodsUrl, ugcId);
        deleter.start();
        ViewUtils.setVisible(tvEmpty, adapter.getItemCount() == 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_favorite_list;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadFavorites(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadFavorites(false);
    }

    @Override
    public void doInitViews(View rootView) {
        super.doInitViews(rootView);
        pageName = "收藏列表";
        adapter = new FavoriteAdapter(this);
        loadingAnimation = (LoadingAnimation) findViewById(R.id.WebViewProgress);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvEdit.setOnClickListener(clickListener);
        // Refresh gestures on this view come back to onPullDownToRefresh and onPullUpToRefresh
        // through the listener set below.
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.ly_refresh_view);
        refreshView.setOnRefreshListener(this);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        operateLayout = (ViewGroup) findViewById(R.id.ly_operate);
        checkAll = (CheckBox) findViewById(R.id.cb_check_all);
        checkAll.setOnCheckedChangeListener(new CheckAllListener(this));
        findViewById(R.id.ib_goback).setOnClickListener(clickListener);
        findViewById(R.id.tv_delete).setOnClickListener(clickListener);
    }

    @Override
    public void onViewsInitialized() {
        super.onViewsInitialized();
        // The loading animation is shown only for this first load; finishRefresh hides it again.
        showLoading();
        loadFavorites(true);
    }

    /**
     * Checks for null because findViewById returns null when the layout has no progress view.
     */
    public void showLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        }
    }

    public void hideLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancel();
        }
    }

    /**
     * Holds the row's views after a single lookup, so binding does not search the layout again.
     */
    class FavoriteViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        SimpleDraweeView goodsImage;
        TextView descText;
        TextView collectionPriceText;
        TextView currentPriceText;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_checked);
            goodsImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods_img);
            descText = (TextView) itemView.findViewById(R.id.tv_goods_des);
            collectionPriceText = (TextView) itemView.findViewById(R.id.tv_collection_price);
            currentPriceText = (TextView) itemView.findViewById(R.id.tv_current_price);
        }
    }

    /**
     * Holds the loaded items and the selection. Selection membership is tested with contains, so
     * it depends on FavoriteItem's equals. editMode decides whether each row's checkbox is
     * visible.
     */
    class FavoriteAdapter extends RecyclerView.Adapter<FavoriteViewHolder> {

        List<FavoriteInfo.FavoriteItem> items;
        List<FavoriteInfo.FavoriteItem> selectedItems;
        Context mContext;
        boolean editMode = false;

        public FavoriteAdapter(Context context) {
            mContext = context;
            items = new ArrayList<FavoriteInfo.FavoriteItem>();
            selectedItems = new ArrayList<FavoriteInfo.FavoriteItem>();
        }

        @Override
        public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FavoriteViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_favorite_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(FavoriteViewHolder holder, int position) {
            FavoriteInfo.FavoriteItem item = items.get(position);
            ImageLoader.getInstance().displayImage(holder.goodsImage, item.getPicUrl());
            holder.descText.setText(item.getTitle());
            // Each price line is the label string and the value joined by one space.
            holder.collectionPriceText.setText(String.format("%s %s",
                    getString(R.string.fav_collection_price),
                    item.getCollectionPrice()));
            holder.currentPriceText.setText(String.format("%s %s",
                    getString(R.string.fav_current_price),
                    item.getPrice()));
            // This item's listener is attached before setChecked. Any change that setChecked fires
            // on a recycled holder is then reported for this item, not for the item the holder
            // showed before.
            holder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(this, item));
            holder.checkBox.setChecked(selectedItems.contains(item));
            ViewUtils.setVisible(holder.checkBox, editMode);
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder, item));
        }

        public void setEditMode(boolean isEdit) {
            editMode = isEdit;
            notifyDataSetChanged();
        }

        /**
         * Rebuilds the selection from scratch: true selects every loaded item and false selects
         * none. The rebind then updates every checkbox.
         */
        public void selectAll(boolean isAll) {
            selectedItems.clear();
            if (isAll) {
                selectedItems.addAll(items);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Does not notify the adapter. The callers shown here rebind afterwards through setItems
         * or setEditMode.
         */
        public void clearSelection() {
            selectedItems.clear();
        }

        /**
         * Always turns the adapter's edit mode off, so the rebind hides the checkboxes. When items
         * are selected, each one is removed from the list and a delete request is sent for it, and
         * then the selection is emptied.
         */
        public void deleteSelected() {
            editMode = false;
            if (selectedItems.size() == 0) {
                notifyDataSetChanged();
            } else {
                for (FavoriteInfo.FavoriteItem selectedItem : selectedItems) {
                    items.remove(selectedItem);
                    deleteFavorite(selectedItem.getGoodsUrl(), selectedItem.getUgcId());
                }
                selectedItems.clear();
                notifyDataSetChanged();
            }
        }

        /**
         * A null or empty page is ignored and no rebind happens.
         */
        public void appendItems(List<FavoriteInfo.FavoriteItem> appendItems) {
            if (appendItems != null && appendItems.size() != 0) {
                items.addAll(appendItems);
                notifyDataSetChanged();
            }
        }

        /**
         * Replaces the items; a null or empty list leaves the list empty.
         */
        public void setItems(List<FavoriteInfo.FavoriteItem> newItems) {
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }
    }
}

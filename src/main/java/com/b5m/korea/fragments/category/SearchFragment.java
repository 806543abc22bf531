/*
 * Shows a left column of categories and, on the right, an item list for the selected category.
 * initData requests the category list, and its reply builds one row per category through
 * addCategoryViews and then selects the first. Each row click goes through selectCategory.
 * lastIndex remembers the expanded row, so a new selection collapses the old row, expands the new
 * one and swaps the right pane to that category's ItemListFragment, reusing a fragment already
 * created for the same category id.
 */
package com.b5m.korea.fragments.category;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.api.JsonRequest;
import com.b5m.core.fragments.B5MFragment;
import com.b5m.korea.R;
import com.b5m.korea.activity.SearchTopActivity;
import com.b5m.korea.b.ApiHelper;

import java.util.List;

public class SearchFragment extends B5MFragment implements View.OnClickListener {

    private B5MFragment currentFragment;
    private final int rightContentId = R.id.search_right_content;
    private LinearLayout leftContainer;

    /**
     * Stored as the row view's tag so a row can be mapped back to its category and widgets.
     */
    class CategoryHolder {
        public SearchCategory category;
        public boolean expanded;
        public TextView nameView;
        public ImageView stateIcon;
    }

    private void updateItemView(CategoryHolder holder) {
        holder.stateIcon.setVisibility(holder.expanded ? View.VISIBLE : View.GONE);
        holder.nameView.setSelected(holder.expanded);
    }

    private void switchFragment(Class<?> cls, String tag, Bundle args) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Fragments are looked up with the category id as tag, so a category visited before is
        // reattached with its old state instead of being created again.
        B5MFragment fragment = (B5MFragment) manager.findFragmentByTag(tag);
        if (currentFragment != null)
            transaction.detach(currentFragment);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = (B5MFragment) Fragment.instantiate(getActivity(), cls.getName(), args);
            transaction.add(rightContentId, fragment, tag);
        }
        currentFragment = fragment;
        // commitAllowingStateLoss lets the switch happen even after the host state was saved, at
        // the cost that the change may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Index of the expanded row, or -1 before anything has been selected.
     */
    private int lastIndex = -1;

    /**
     * Example: on the first call with 0, toggleCategory(-1) finds no child and does nothing, then
     * row 0 expands and lastIndex becomes 0. A later call with 2 collapses row 0 and expands row
     * 2, while selecting the row that is already expanded does nothing.
     */
    final void selectCategory(int index) {
        if (lastIndex != index) {
            toggleCategory(lastIndex);
            toggleCategory(index);
        }
    }

    private void toggleCategory(int index) {
        View itemView = leftContainer.getChildAt(index);
        if (itemView != null) {
            CategoryHolder holder = (CategoryHolder) itemView.getTag();
            // Only the previously expanded row matches lastIndex, so this branch collapses it; any
            // other index expands and becomes the new lastIndex.
            if (lastIndex == index) {
                holder.expanded = false;
                updateItemView(holder);
            } else {
                Bundle args = new Bundle();
                args.putParcelable("content", holder.category);
                holder.expanded = true;
                updateItemView(holder);
                switchFragment(ItemListFragment.class, holder.category.id, args);
                lastIndex = index;
            }
        }
    }

    private void loadCategories() {
        // set the url and method 0, then send the request
        new JsonRequest(new CategoryListResponseListener(this))
                .setUrl(ApiHelper.buildApiUrl("api/home?action=getCategory"))
                .setMethod(Request.Method.GET)
                .send();
    }

    final void addCategoryViews(List<SearchCategory> items) {
        for (int i = 0, size = items.size(); i < size; ++i) {
            SearchCategory category = items.get(i);
            if (category != null) {
                CategoryHolder holder = new CategoryHolder();
                holder.category = category;
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.search_category_list_item, null);
                holder.nameView = (TextView) view.findViewById(R.id.search_category_item_name);
                holder.stateIcon = (ImageView) view.findViewById(R.id.list_group_item_state);
                holder.nameView.setText(category.name);
                // The id is the item's position in the list, and CategoryClickListener passes it
                // back to selectCategory as the index.
                view.setId(i);
                view.setTag(holder);
                view.setOnClickListener(new CategoryClickListener(this));
                leftContainer.addView(view);
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.b5m_app_search;
    }

    @Override
    public void doInitViews(View rootView) {
        leftContainer = (LinearLayout) rootView.findViewById(R.id.leftContent);
    }

    @Override
    public void initData() {
        loadCategories();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_key_value:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchTopActivity.class);
                startActivity(intent);
                break;
        }
    }
}

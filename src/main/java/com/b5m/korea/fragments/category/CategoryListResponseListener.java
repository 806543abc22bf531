/*
 * Handles the category-list reply by parsing the JSON array into categories, building one
 * left-column row per category and then selecting the first, so its items load without a click.
 */
package com.b5m.korea.fragments.category;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener;

import java.util.List;

class CategoryListResponseListener implements ResponseListener {

    final SearchFragment fragment;

    CategoryListResponseListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        String result = response.json;
        if (!TextUtils.isEmpty(result)) {
            List<SearchCategory> items = JSON.parseArray(result, SearchCategory.class);
            // A null or empty list adds no rows and selects nothing, so the right pane stays
            // empty.
            if (items != null && items.size() > 0) {
                fragment.addCategoryViews(items);
                fragment.selectCategory(0);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}

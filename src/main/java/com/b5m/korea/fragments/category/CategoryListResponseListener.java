package com.b5m.korea.fragments.category;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.api.g;
import com.android.volley.api.j;

import java.util.List;

class CategoryListResponseListener implements g {

    final SearchFragment fragment;

    CategoryListResponseListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(j response) {
        String result = response.aO;
        if (!TextUtils.isEmpty(result)) {
            List<SearchCategory> items = JSON.parseArray(result, SearchCategory.class);
            if (items != null && items.size() > 0) {
                fragment.addCategoryViews(items);
                fragment.selectCategory(0);
            }
        }
    }

    @Override
    public void d(VolleyError error) {

    }
}

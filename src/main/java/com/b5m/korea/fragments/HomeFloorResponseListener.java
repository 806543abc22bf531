/*
 * Appends the next floor of home-page items. Each response stops the load-more indicator and
 * parses a HomeItem, and only its first floor is used. That floor's data has its titles stripped
 * by clearDataTitles, is appended to the adapter, and the inserted range is notified. After the
 * final page, further loading is disabled and the end-of-list marker is shown.
 */
package com.b5m.korea.fragments;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;
import com.b5m.korea.modem.FloorItem;
import com.b5m.korea.modem.HomeItem;

import java.util.List;

class HomeFloorResponseListener extends ResponseListener2 {
    final HomeFragment fragment;

    HomeFloorResponseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        super.onResponse(response);
        // Cleared before parsing, so the indicator stops even when the body is empty or holds no
        // floor.
        fragment.recyclerView.setLoadingMore(false);
        String content = response.json;
        if (response != null && !TextUtils.isEmpty(content)) {
            HomeItem item = JSON.parseObject(content, HomeItem.class);
            List<FloorItem> floor = item.floor;
            if(floor != null && floor.size() > 0) {
                FloorItem floorItem = floor.get(0);
                // pageType is the next page to ask for; once it passes totalPages, the last floor
                // is in and load more is disabled.
                fragment.pageType++;
                fragment.sort = floorItem.sort;
                List list = floorItem.data;
                list = fragment.clearDataTitles(list);

                fragment.adapter.appendItems(list);
                fragment.adapter.notifyItemRangeInserted(fragment.adapter.getStartPosition(), list.size());

                // With totalPages 3, for example, the response for page 3 raises pageType to 4,
                // which exceeds 3 and ends paging.
                if(fragment.pageType > floorItem.totalPages) {
                    fragment.loadMoreDisabled = true;
                    fragment.adapter.showEndOfList();
                }
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        fragment.recyclerView.setLoadingMore(false);
    }
}

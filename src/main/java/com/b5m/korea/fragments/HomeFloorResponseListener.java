package com.b5m.korea.fragments;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.y;
import com.b5m.korea.modem.FloorItem;
import com.b5m.korea.modem.HomeItem;

import java.util.List;

/**
 * Handles one "floor" page: it appends that floor's items and stops paging after the last page.
 */
class HomeFloorResponseListener extends com.android.volley.a.h {
    final HomeFragment fragment;

    HomeFloorResponseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(com.android.volley.a.j response) {
        super.b(response);
        fragment.recyclerView.setLoadingMore(false);
        String content = response.aO;
        if (response != null && !TextUtils.isEmpty(content)) {
            HomeItem item = JSON.parseObject(content, HomeItem.class);
            List<FloorItem> floor = item.floor;
            if(floor != null && floor.size() > 0) {
                FloorItem floorItem = floor.get(0);
                // pageType counts pages loaded so far and is compared with totalPages; with
                // totalPages 3 the third floor disables load more.
                fragment.pageType++;
                fragment.sort = floorItem.sort;
                List list = floorItem.data;
                // The titles are cleaned before appending, and the inserted range starts at the
                // adapter's getStartPosition().
                list = fragment.clearDataTitles(list);

                fragment.adapter.appendItems(list);
                fragment.adapter.notifyItemsAdded(fragment.adapter.getStartPosition(), list.size());

                if(fragment.pageType == floorItem.totalPages) {
                    fragment.loadMoreDisabled = true;
                    fragment.adapter.showNoMore();
                }
            }
        }
    }

    @Override
    public void d(y error) {
        super.d(error);
        fragment.recyclerView.setLoadingMore(false);
    }
}

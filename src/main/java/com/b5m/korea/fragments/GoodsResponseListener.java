package com.b5m.korea.fragments;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.y;
import com.b5m.korea.modem.GoodsList;
import com.b5m.korea.modem.SearchRecords;

import java.util.ArrayList;
import java.util.List;

/**
 * Volley listener that turns a goods search response into adapter rows.
 */
class GoodsResponseListener extends com.android.volley.a.h {
    final GoodsListFragment fragment;

    GoodsResponseListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(com.android.volley.a.j response) {
        String content = response.aO;
        ArrayList<SearchRecords> list = new ArrayList<SearchRecords>();
        if (!TextUtils.isEmpty(content)) {
            JSONObject json;
            try {
                json = JSON.parseObject(content);

                // Paging fields are updated only when the response is the paged type; otherwise
                // the previous values stay.
                if (response instanceof com.android.volley.a.k) {
                    com.android.volley.a.k pagedResponse = (com.android.volley.a.k) response;
                    fragment.pageCount = pagedResponse.iN;
                    fragment.pageIndex = pagedResponse.iP;
                    fragment.recyclerView.setShowLoadMoreItemNum(pagedResponse.iQ);
                }

                // When "records" is missing the list stays empty. A parse error is only printed,
                // and the empty list then clears the adapter on refresh.
                list = json.containsKey("records") ? (ArrayList<SearchRecords>) JSON.parseArray(
                        json.getString("records"),
                        SearchRecords.class
                ) : list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // needReload comes from the load listener: refresh replaces the rows, while load more
        // appends each record's res at the end.
        if(fragment.needReload) {
            List<GoodsList> goodsListList = new ArrayList<GoodsList>();
            for (SearchRecords records : list) {
                goodsListList.add(records.res);
            }
            fragment.adapter.setData(goodsListList);
            fragment.adapter.notifyDataSetChanged();
        } else {
            for (SearchRecords records : list) {
                fragment.adapter.insert(records.res, fragment.adapter.getDataSize());
            }
        }

        // Loading and pull-to-refresh states end on both the success and failure paths.
        fragment.hideLoading();
        fragment.recyclerView.getPtrFrameLayout().refreshComplete();
    }

    @Override
    public void d(y error) {
        fragment.hideLoading();
        fragment.recyclerView.onLoadFailed();
        fragment.recyclerView.getPtrFrameLayout().refreshComplete();
    }
}

package com.b5m.korea.fragments.category;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.api.h;
import com.android.volley.api.j;
import com.android.volley.api.k;
import com.b5m.korea.modem.GoodsList;
import com.b5m.korea.modem.SearchRecords;

import java.util.ArrayList;
import java.util.List;

class ItemListResponseListener extends h {

    final ItemListFragment fragment;

    ItemListResponseListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(j response) {

        String result = response.aO;
        List<SearchRecords> res = new ArrayList<SearchRecords>();

        if(!TextUtils.isEmpty(result)) {
            JSONObject object = JSON.parseObject(result);
            // Paging totals are present only when the response is a k.
            if(response instanceof k){
                k pagedResponse = (k) response;
                fragment.totalCount = pagedResponse.iN;
                fragment.pageCount = pagedResponse.iP;
                fragment.recyclerView.setShowLoadMoreItemNum(pagedResponse.iQ);
            }
            // A body with no "records" key, or an empty body, gives an empty list, which clears
            // the adapter on refresh and adds nothing on load more.
            if(object.containsKey("records")){
                res = JSON.parseArray(object.getString("records"),SearchRecords.class);
            }
        }

        if(fragment.isRefreshing) {
            List<GoodsList> list = new ArrayList<GoodsList>();
            for(SearchRecords records : res){
                list.add(records.res);
            }
            // This sets the new items and then calls removeAll.
            fragment.adapter.setItems(list);
            fragment.adapter.removeAll();
        }else{
            for(SearchRecords records : res){
                // Each record is appended at the current data size, so the order from the server
                // is kept.
                fragment.adapter.insert(records.res,fragment.adapter.getDataSize());
            }
        }
        fragment.hideLoading();
        // The pull-to-refresh header is finished on both success and failure.
        fragment.recyclerView.getPtrFrameLayout().refreshComplete();
    }

    @Override
    public void d(VolleyError error) {
        fragment.hideLoading();
        fragment.recyclerView.showLoadError();
        fragment.recyclerView.getPtrFrameLayout().refreshComplete();
    }
}

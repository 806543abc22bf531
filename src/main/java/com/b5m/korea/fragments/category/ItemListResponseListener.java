/*
 * Applies one page of search results to ItemListFragment. It copies the paging totals into the
 * fragment and the recycler view, then extracts the goods from the "records" array. Depending on
 * fragment.isRefreshing, it either replaces the adapter's items or appends to them. Success and
 * failure both hide the loading animation and end the pull-to-refresh gesture.
 */
package com.b5m.korea.fragments.category;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.PagedResponse;
import com.android.volley.api.ResponseListener2;
import com.b5m.korea.modem.GoodsList;
import com.b5m.korea.modem.SearchRecords;

import java.util.ArrayList;
import java.util.List;

class ItemListResponseListener extends ResponseListener2 {

    final ItemListFragment fragment;

    ItemListResponseListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseResponse2 response) {

        String result = response.json;
        // Defaults to an empty list, so an empty body, or one without "records", adds nothing in
        // append mode and sets an empty list in refresh mode.
        List<SearchRecords> res = new ArrayList<SearchRecords>();

        if(!TextUtils.isEmpty(result)) {
            JSONObject object = JSON.parseObject(result);
            // Paging totals are present only when the response is a PagedResponse.
            if(response instanceof PagedResponse){
                PagedResponse pagedResponse = (PagedResponse) response;
                // totalCount takes totalPage and pageCount takes currentPage, while the recycler
                // view is given totalRecord.
                fragment.totalCount = pagedResponse.totalPage;
                fragment.pageCount = pagedResponse.currentPage;
                fragment.recyclerView.setShowLoadMoreItemNum(pagedResponse.totalRecord);
            }
            if(object.containsKey("records")){
                res = JSON.parseArray(object.getString("records"),SearchRecords.class);
            }
        }

        if(fragment.isRefreshing) {
            List<GoodsList> list = new ArrayList<GoodsList>();
            for(SearchRecords records : res){
                list.add(records.res);
            }
            fragment.adapter.setItems(list);
            fragment.adapter.removeAll();
        }else{
            for(SearchRecords records : res){
                // Each goods item is inserted at the current data size, so the page is appended in
                // the order the server sent it.
                fragment.adapter.insert(records.res,fragment.adapter.getDataSize());
            }
        }
        fragment.hideLoading();
        fragment.recyclerView.getPtrFrameLayout().refreshComplete();
    }

    @Override
    public void onError(VolleyError error) {
        fragment.hideLoading();
        fragment.recyclerView.onLoadFailed();
        fragment.recyclerView.getPtrFrameLayout().refreshComplete();
    }
}

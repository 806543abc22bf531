/*
 * Applies a goods search response to GoodsListFragment. The JSON body is parsed, paging figures
 * are copied from a PagedResponse, and the records array becomes SearchRecords whose res entries
 * are shown. needReload, set by GoodsLoadMoreListener, chooses between replacing the adapter's
 * items and appending to them. Success and error both hide the loading view and complete the
 * pull-to-refresh; only an error also reports a failed load to the recycler view.
 */
package com.b5m.korea.fragments;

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

class GoodsResponseListener extends ResponseListener2 {
    final GoodsListFragment fragment;

    GoodsResponseListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        String content = response.json;
        ArrayList<SearchRecords> list = new ArrayList<SearchRecords>();
        if (!TextUtils.isEmpty(content)) {
            JSONObject json;
            try {
                json = JSON.parseObject(content);

                // Only paged responses carry totals; totalRecord goes to the recycler view through
                // setShowLoadMoreItemNum.
                if (response instanceof PagedResponse) {
                    PagedResponse pagedResponse = (PagedResponse) response;
                    fragment.pageCount = pagedResponse.totalPage;
                    fragment.pageIndex = pagedResponse.currentPage;
                    fragment.recyclerView.setShowLoadMoreItemNum(pagedResponse.totalRecord);
                }

                // A body without a records key keeps the empty list. Any exception here, including
                // a parse or cast failure, is logged and also leaves the list empty, even if the
                // paging figures were already updated.
                list = json.containsKey("records") ? (ArrayList<SearchRecords>) JSON.parseArray(
                        json.getString("records"),
                        SearchRecords.class
                ) : list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(fragment.needReload) {
            List<GoodsList> goodsListList = new ArrayList<GoodsList>();
            for (SearchRecords records : list) {
                goodsListList.add(records.res);
            }
            fragment.adapter.setItems(goodsListList);
            fragment.adapter.notifyDataSetChanged();
        } else {
            for (SearchRecords records : list) {
                fragment.adapter.insert(records.res, fragment.adapter.getDataSize());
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

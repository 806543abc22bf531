/*
 * Applies a comment-page response to CommentListFragment. The JSON is parsed into CommentsContent,
 * and niceRate and total are copied into both the fragment and its item adapter. The data
 * adapter's items are then replaced or appended, depending on hasMore, which CommentLoadListener
 * set beforehand. Success and error both end by hiding the fragment's loading state and completing
 * the pull-to-refresh.
 */
package com.b5m.korea.fragments;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.b5m.korea.modem.Comments;
import com.b5m.korea.modem.CommentsContent;

import java.util.ArrayList;
import java.util.List;

class CommentResponseListener extends com.android.volley.api.ResponseListener2 {
    final CommentListFragment fragment;

    CommentResponseListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        String content = response.json;
        List<Comments> list = new ArrayList<Comments>();
        if (!TextUtils.isEmpty(content)) {
            CommentsContent commentsContent = JSON.parseObject(content, CommentsContent.class);

            fragment.itemAdapter.niceRate = fragment.niceRate = commentsContent.niceRate;
            fragment.itemAdapter.total = fragment.total = commentsContent.total;

            list = commentsContent.list;

            fragment.recyclerView.setShowLoadMoreItemNum(fragment.total);
        }

        // hasMore true marks a refresh, so this page replaces the list. False marks a load-more,
        // so each comment is inserted at the current data size, that is, at the end.
        if(fragment.hasMore) {
            fragment.dataAdapter.setItems(list);
            fragment.dataAdapter.notifyDataSetChanged();
        } else {
            for (Comments comments : list) {
                fragment.dataAdapter.insert(comments, fragment.dataAdapter.getDataSize());
            }
        }

        fragment.onHide();
        fragment.recyclerView.getPtrFrameLayout().refreshComplete();
    }

    @Override
    public void onError(VolleyError error) {
        fragment.onHide();
        fragment.recyclerView.onLoadFailed();
        fragment.recyclerView.getPtrFrameLayout().refreshComplete();
        // Undoes the page++ of a failed load-more, so page 3 goes back to 2. A failed refresh from
        // page 1 would reach 0, which is clamped to 1.
        fragment.page--;
        if(fragment.page < 1) {
            fragment.page = 1;
        }
    }
}

/*
 * Shows product comments in a recycler view fed by a delegate adapter with three view types, and
 * pages through them with one reused Volley JSON request. initData builds the request from the
 * "url" argument at page 1 and sends it; sendRequest rewrites the url parameter on that same
 * request and resends it. The page counter and the public hasMore, niceRate and total fields are
 * reachable by the load-more and response listeners, which are handed this fragment. A loading
 * animation runs while the fragment is shown and is cancelled on hide and when the view is
 * destroyed.
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.korea.R;
import com.b5m.korea.animation.CustomItemAnimator;
import com.b5m.korea.views.recycler.CustomRecyclerView;
import com.b5m.korea.views.recycler.LinearDividerDecoration;
import com.b5m.korea.views.recycler.adapter.DelegateAdapter;
import com.b5m.korea.views.recycler.delegate.CommentAdapter;
import com.b5m.korea.views.recycler.delegate.ProgressAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListFragment extends BaseFragment {
    String url;
    com.android.volley.api.JsonRequest volleyRequest;
    CustomRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private LoadingAnimation loadingAnimation;
    DelegateAdapter dataAdapter = null;
    public boolean hasMore = true;
    LinearLayout sortView;
    public int niceRate;
    public int total;
    com.b5m.korea.views.recycler.delegate.HeaderAdapter itemAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.comment_list;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        setTitle("商品评论");

        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recycler_view_wrap);
        recyclerView.setHasFixedSize(false);
        loadingAnimation = (LoadingAnimation) view.findViewById(R.id.WebViewProgress);

        sortView = (LinearLayout) view.findViewById(R.id.sort_view_ll);

        recyclerView.setEmptyText("暂无相关评论.");

        dataAdapter = new DelegateAdapter();
        itemAdapter = new com.b5m.korea.views.recycler.delegate.HeaderAdapter(dataAdapter);
        // view types: 0 header, 2 loading footer, 1 comment item
        dataAdapter.registerDelegate(0, itemAdapter);
        dataAdapter.registerDelegate(2, new ProgressAdapter(dataAdapter));
        dataAdapter.registerDelegate(1, new CommentAdapter(dataAdapter));

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addItemDecoration(new LinearDividerDecoration(getActivity(), 1));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(dataAdapter);
        recyclerView.setup();
        recyclerView.setOnLoadMoreListener(new CommentLoadListener(this));
        recyclerView.setItemAnimator(new CustomItemAnimator());
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        // Without arguments nothing is requested and volleyRequest stays null, which onDestroy
        // checks before cancelling.
        if (bundle != null) {
            url = bundle.getString("url");
            volleyRequest = new com.android.volley.api.JsonRequest("api/product?action=apiKoreaContent", new CommentResponseListener(this));
            volleyRequest.setParams(buildRequest(url)).setTag("api/product?action=apiKoreaContent").send();
        }
    }

    /**
     * Wraps the page-specific link in a JSON body under "url": link "x?id=7" at page 1 gives
     * "x?id=7&page=1", and a null link formats as the text null. On a JSONException the error is
     * printed and the partly built object is still returned.
     */
    private JSONObject buildRequest(String link) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("url", String.format("%s&page=%s", link, page));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestObject;
    }

    /**
     * Starts at 1; this class only reads it, in buildRequest and sendRequest.
     */
    int page = 1;

    /**
     * Reuses the request created in initData, so it must run after initData has built it; it
     * overwrites the url entry of the request's params in place instead of building a new body,
     * and passes any JSONException to the caller.
     */
    final void sendRequest() throws JSONException {
        String link = String.format("%s&page=%s", url, page);
        volleyRequest.getParams().put("url", link);
        volleyRequest.send();
        Log.i("getRequestBody", "getRequestBody " + link);
    }

    @Override
    public void onShow() {
        if (loadingAnimation != null) {
            ViewUtils.setVisibility(loadingAnimation, View.VISIBLE);
            loadingAnimation.start();
        }
    }

    @Override
    public void onHide() {
        if (loadingAnimation != null) {
            ViewUtils.setVisibility(loadingAnimation, View.GONE);
            loadingAnimation.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (volleyRequest != null) {
            com.android.volley.api.VolleyManager.cancelAll("api/search?action=getSearch");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
    }
}

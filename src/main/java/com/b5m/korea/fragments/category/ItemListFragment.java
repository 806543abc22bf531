/*
 * Shows a two-column grid of search results for one keyword, paging through them with a single
 * PagedJsonRequest. onActivityReady creates and sends the request, and ItemListResponseListener
 * fills the adapter with each reply. LoadMoreListener and the pull-to-refresh hook reuse the same
 * request to fetch the next page or the first page again. The isRefreshing flag is shared with
 * both listeners and decides whether a reply replaces the grid or appends to it. The search URL
 * doubles as the request tag, so onDestroy can cancel anything still pending.
 */
package com.b5m.korea.fragments.category;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.android.volley.api.PagedJsonRequest;
import com.android.volley.api.VolleyManager;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.B5MFragment;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.korea.R;
import com.b5m.korea.activity.GoodsListActivity;
import com.b5m.korea.animation.GoodsItemAnimator;
import com.b5m.korea.b.ViewBinder;
import com.b5m.korea.modem.GoodsList;
import com.b5m.korea.views.recycler.CustomRecyclerView;
import com.b5m.korea.views.recycler.GridDividerDecoration;
import com.b5m.korea.views.recycler.adapter.GoodsListAdapter;
import com.b5m.korea.views.recycler.delegate.GoodsAdapter;
import com.b5m.korea.views.recycler.delegate.ProgressAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemListFragment extends B5MFragment implements ViewBinder {

    CustomRecyclerView recyclerView;
    GridLayoutManager layoutManager;
    GoodsListAdapter adapter = null;

    public int pageCount;
    public int totalCount;
    /**
     * Starts true so the first reply replaces the grid instead of appending to it;
     * LoadMoreListener sets it to false and refresh sets it back to true.
     */
    public boolean isRefreshing = true;

    /**
     * Created only in onActivityReady when arguments exist; LoadMoreListener uses it without a
     * null check, so paging assumes it was set.
     */
    PagedJsonRequest request;

    private LoadingAnimation loadingView;
    /**
     * Builds the fixed search body, where only the keyword varies: results are sorted by sales
     * amount descending and a price range of 0 to 0 is sent. If a put throws, the exception is
     * logged and the partly filled object is still returned.
     */
    private JSONObject buildSearchParams(String keyword){
        JSONObject params = new JSONObject();
        try {
            params.put("keyword", keyword);
            params.put("categoryValue", "");
            params.put("brandValue", "");
            params.put("sourceValue", "韩国城");
            params.put("sortField", "SalesAmount");
            params.put("sortType", "desc");
            params.put("priceFrom", 0);
            params.put("priceTo", 0);
            params.put("metaSearch", "");
            params.put("jsonCallback", true);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void bindView(View view, Bundle args) {
        GoodsList goodsList = args.getParcelable("GoodsList");
        Bundle extra = new Bundle();
        extra.putString("title","a");
        ActivityLauncher.start(getActivity(), GoodsListActivity.class, extra);
    }

    @Override
    public void onActivityReady() {
        super.onActivityReady();
        Bundle args = getArguments();
        if(args != null) {
            // The keyword is read from the "title" argument and is null if that key is absent.
            String keyword = args.getString("title");
            request = new PagedJsonRequest("api/search?action=getSearch",new ItemListResponseListener(this));
            // set the search params and url, then send the request
            request.setParams(buildSearchParams(keyword)).setTag("api/search?action=getSearch").send();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.category_list;
    }

    @Override
    public void doInitViews(View rootView) {
        super.doInitViews(rootView);

        recyclerView = (CustomRecyclerView) rootView.findViewById(R.id.recycler_view_wrap);
        recyclerView.setHasFixedSize(false);
        loadingView = (LoadingAnimation) rootView.findViewById(R.id.WebViewProgress);
        recyclerView.setEmptyText("没有相关宝贝.");
        adapter = new GoodsListAdapter();
        // View type 2 is the progress row and type 1 a goods cell; ItemSpanSizeLookup relies on
        // these same numbers to give a goods cell one of the grid's two spans and the progress row
        // both.
        adapter.registerDelegate(2,new ProgressAdapter(adapter));
        adapter.registerDelegate(1,new GoodsAdapter(adapter,this));
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridDividerDecoration(getActivity()));
        recyclerView.setAdapter(adapter);

        layoutManager.setSpanSizeLookup(new ItemSpanSizeLookup(this));

        recyclerView.setup();

        recyclerView.setOnLoadMoreListener(new LoadMoreListener(this));
        recyclerView.setItemAnimator(new GoodsItemAnimator());
    }

    public void hideLoading() {
        // loadingView is assigned only in doInitViews, so a call made before that does nothing.
        if (loadingView != null) {
            ViewUtils.setVisibility(loadingView, View.GONE);
            loadingView.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // request stays null when no arguments were given, and in that case nothing was sent under
        // this tag.
        if(request != null) {
            // cancel pending search requests
            VolleyManager.cancelAll("api/search?action=getSearch");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(loadingView != null) {
            loadingView.cancel();
        }
    }
}

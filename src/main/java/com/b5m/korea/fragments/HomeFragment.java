/*
 * Runs the home feed list. onActivityReady first parses cached JSON, or a bundled asset when the
 * cache is empty, so content shows at once, and then requests fresh data from api/index.
 * parseHomeData fills the banners and the items of the first floor. Pull-to-refresh resends the
 * signed request and resets paging, while load-more requests further pages using the last parsed
 * sort and pageType. Clicks open search, the scanner or a browser page.
 */
package com.b5m.korea.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.api.JsonRequest;
import com.android.volley.api.VolleyManager;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.commons.CacheManager;
import com.b5m.core.commons.PrefsHelper;
import com.b5m.core.commons.TextHelper;
import com.b5m.core.fragments.B5MFragment;
import com.b5m.korea.R;
import com.b5m.korea.activity.BrowserActivity;
import com.b5m.korea.activity.ScannerActivity;
import com.b5m.korea.activity.SearchTopActivity;
import com.b5m.korea.adapter.HomeAdapter;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.b.ViewBinder;
import com.b5m.korea.modem.DataItem;
import com.b5m.korea.modem.FloorItem;
import com.b5m.korea.modem.HomeItem;
import com.b5m.korea.views.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends B5MFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        ViewBinder, CustomRecyclerView.OnLoadMoreListener {

    private HomeItem homeItem;

    CustomRecyclerView recyclerView;
    HomeAdapter adapter;
    boolean loadMoreDisabled;
    int sort;
    int pageType = 2;

    /**
     * Blanks the title of each item in place, so the caller's objects are changed, and returns a
     * new list of the same items in the same order.
     */
    final List<DataItem> clearDataTitles(List<DataItem> dataList) {
        List<DataItem> items = new ArrayList<DataItem>();
        for (DataItem item : dataList) {
            item.title = "";
            items.add(item);
        }
        return items;
    }

    /**
     * Requires adapter to exist, so doInitViews must have run, and the data must contain at least
     * one floor; only floor 0 is used. Its sort is kept for the paging request, and the css value
     * is stored in preferences.
     */
    final void parseHomeData(String data) {
        homeItem = JSON.parseObject(data, HomeItem.class);
        PrefsHelper.putString("css", homeItem.css);
        adapter.setBanners(homeItem.banner);
        FloorItem floor = homeItem.floor.get(0);
        sort = floor.sort;
        List<DataItem> dataList = floor.data;
        adapter.setItems(dataList);
        adapter.notifyItemRangeChanged(0, dataList.size());
    }

    /**
     * Unlike requestHomeData, this URL is not passed through appendSignature; the response goes to
     * HomeFloorResponseListener.
     */
    private void loadMoreHomeData() {
        String url = ApiHelper.buildApiUrl("api/index");
        // Paging uses the sort of the last parsed floor and the current pageType; onRefresh resets
        // pageType to 2, its starting value.
        url = ApiHelper.buildPagedUrl(url, sort, pageType);
        JsonRequest request = new JsonRequest(new HomeFloorResponseListener(this));
        request.setUrl(url).setCacheTime(0L).setShouldCache(true).setMethod(Request.Method.GET).send();
    }

    /**
     * Does nothing until home data has been parsed, because homeItem is null before that.
     */
    private void openSearch() {
        if(homeItem != null){
            Intent intent = new Intent();
            intent.putExtra("url", homeItem.search.url);
            intent.setClass(getActivity(), SearchTopActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Fetches the signed api/index URL; HomeResponseListener handles the result.
     */
    private void requestHomeData() {
        String url = ApiHelper.buildApiUrl("api/index");
        JsonRequest request = new JsonRequest(new HomeResponseListener(this));
        request.setUrl(ApiHelper.appendSignature(url)).setCacheTime(0L).setShouldCache(true).setMethod(Request.Method.GET).send();
    }

    /**
     * Both the "all" link and the banner open BrowserActivity, using the item bundle as its
     * arguments.
     */
    @Override
    public void bindView(View view, Bundle item) {
        switch (view.getId()) {
        case R.id.tv_all:
            ActivityLauncher.launch(getActivity(), BrowserActivity.class, item);
            break;
        case R.id.banner:
            ActivityLauncher.launch(getActivity(), BrowserActivity.class, item);
            break;
        default:
            break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_wap_new;
    }

    /**
     * Resets pageType to its starting value of 2 and re-enables load-more after a refresh.
     */
    @Override
    public void onRefresh() {
        requestHomeData();
        pageType = 2;
        loadMoreDisabled = false;
    }

    /**
     * The footer is added only when it is not already showing, but a page request is sent on every
     * call while loading is enabled.
     */
    @Override
    public void onLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loadMoreDisabled) {
            if (!adapter.isLoadingMore()) {
                adapter.showLoadingFooter();
            }
            loadMoreHomeData();
        }
    }

    @Override
    public void doInitViews(View view) {
        Log.i("zytest", "HomeFragment");
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recylerView);
        // LinearLayoutManager
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setRefreshListener(this);
        recyclerView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        recyclerView.setupMoreListener(this);
        adapter = new HomeAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.search_key_value).setOnClickListener(this);
        view.findViewById(R.id.rightImageView).setOnClickListener(this);
    }

    /**
     * The cache is keyed by the unsigned api/index URL, with max age 0. An empty or missing entry
     * falls back to the b5m_home_item.json asset, so parseHomeData always receives some text
     * before the network request is sent.
     */
    @Override
    protected void onActivityReady() {
        if (getArguments() != null) {

        }
        String url = ApiHelper.buildApiUrl("api/index");
        String cached = (String) CacheManager.get(url, 0L);
        cached = TextUtils.isEmpty(cached) ? TextHelper.readAssetText("b5m_home_item.json") : cached;
        parseHomeData(cached);
        requestHomeData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_key_value:
            openSearch();
            break;
        case R.id.rightImageView:
            // Records a tracking event before opening the scanner.
            B5MDataTracker.trackEvent(getActivity(), "C_M首页_扫描", null);
            ActivityLauncher.launch(getActivity(), ScannerActivity.class);
            break;
        default:
            break;
        }
    }

    @Override
    public void onDetach() {
        // Cancels all requests under the JsonRequest tag before detaching.
        String tag = JsonRequest.TAG;
        VolleyManager.cancelAll(tag);
        super.onDetach();
    }

}

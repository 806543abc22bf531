/*
 * Shows a list of goods items fetched from a server, placed inside a pull-down scroll view.
 * onCreateView sets up the views and requests the first load. Pulling down schedules a
 * RefreshRunnable two seconds later, and reaching the bottom of the scroll view is handled by
 * ScrollToBottomListener. Every request goes through loadFloor, whose FloorResponseListener
 * receives the isRefresh flag. parseFloor appends the reply's items to goodsList and records the
 * total count and page size.
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.b5m.korea.R;
import com.b5m.korea.adapter.GoodsAdapter2;
import com.b5m.korea.model.GoodsItem;
import com.b5m.korea.utils.Logger;
import com.b5m.core.commons.UrlBuilder;
import com.b5m.korea.views.NoScrollListView;
import com.b5m.korea.views.ObservableScrollView;
import com.b5m.korea.views.pullDownScrollView.ElasticEffect;
import com.b5m.korea.views.pullDownScrollView.PullDownScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeDiscoverFragment extends Fragment implements View.OnClickListener, PullDownScrollView.RefreshListener {
    
    PullDownScrollView refreshLayout;
    private ObservableScrollView scrollView;
    
    private NoScrollListView listView;
    private GoodsAdapter2 adapter;
    
    /**
     * parseFloor appends to this list and only clearGoods empties it; it is the list handed to the
     * adapter.
     */
    List<GoodsItem> goodsList = new ArrayList<GoodsItem>();
    /**
     * totalCount and pageSize hold the values from the last parsed reply; loading is set when
     * loadFloor sends a request.
     */
    int totalCount = 0;
    int pageSize = 0;
    boolean loading = false;
    String pageCursor = "";

    private void initViews(View view) {
        refreshLayout = (PullDownScrollView) view.findViewById(R.id.refresh_root);
        refreshLayout.setRefreshListener(this);
        refreshLayout.setPullDownElastic(new ElasticEffect(getActivity()));
        
        scrollView = (ObservableScrollView) view.findViewById(R.id.scroll_view);
        scrollView.setOnScrollToBottomLintener(new ScrollToBottomListener(this));
        listView = (NoScrollListView) view.findViewById(R.id.list_view);
        adapter = new GoodsAdapter2(getActivity(), goodsList);
        listView.setAdapter(adapter);
        // Keeps the nested list from taking focus away from the enclosing scroll view.
        listView.setFocusable(false);
    }
    
    final void loadFloor(String url, final String source, final boolean isRefresh) {
        // The flag is raised before the request goes out, and isRefresh is passed on to the
        // response listener.
        loading = true;
        new com.android.volley.api.JsonRequest(new FloorResponseListener(this, isRefresh)).setUrl(url).setMethod(Request.Method.GET).send();
    }
    
    final void clearGoods() {
        goodsList.clear();
    }
    
    @Override
    public void onRefresh(PullDownScrollView view) {
        // A new Handler binds to the calling thread's looper, so the refresh work runs on that
        // thread 2000 ms later.
        new Handler().postDelayed(new RefreshRunnable(this), 2000);
    }
    
    /**
     * Expects val.homefaxian.floorData holding intoDataList, an int intoDataListCount and pageSize
     * as a string; for example, pageSize "20" gives 20. Every item field is read with a getter
     * that throws when the field is missing. Each item also gets the same fixed page, module and
     * action names for statistics.
     */
    public void parseFloor(String floorContent) {
        try {
            JSONObject object = new JSONObject(floorContent);
            JSONObject val = object.getJSONObject("val");
            JSONObject homefaxian = val.getJSONObject("homefaxian");
            JSONObject floorData = homefaxian.getJSONObject("floorData");
            
            JSONArray arrayFaXian = floorData.getJSONArray("intoDataList");
            this.totalCount = floorData.getInt("intoDataListCount");
            this.pageSize = Integer.parseInt(floorData.getString("pageSize"));
            Logger.d("parseData() : mNewGoodsTotal = " + this.totalCount + ", mNewGoodsPageSize = " + this.pageSize);
            Logger.d("parseData() : arrayFaXian.length() = " + arrayFaXian.length());
            
            for (int i = 0; i < arrayFaXian.length(); i++) {
                JSONObject obj = arrayFaXian.getJSONObject(i);
                GoodsItem gobj = new GoodsItem();
                gobj.title = obj.getString("descriptionTitle");
                gobj.description = obj.getString("description");
                gobj.imageUrl = obj.getString("productImg");
                gobj.price = obj.getString("productPrice");
                gobj.url = obj.getString("productUrl");
                
                gobj.statInfo.pageName = "首页";
                gobj.statInfo.moduleName = "发现";
                gobj.statInfo.actionName = "立即购买";
                gobj.statInfo.productId = obj.getString("product_id");
                
                // Items read before a bad entry stay in the list, and the adapter is notified
                // either way.
                this.goodsList.add(gobj);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.d("parseData() : exception = " + e);
            adapter.notifyDataSetChanged();
        }
        
    }
    
    public void requestFloor(boolean isRefresh) {
        // Builds the floor URL and hands it to loadFloor with the caller's isRefresh flag.
        String url = UrlBuilder.buildUrl("api/korea?action=ActivityListFloor&activitySign=home_page_faxian&is_assoc=1", "http://shop.example");
        Logger.d("initData() : url = " + url);
        loadFloor(url, "", isRefresh);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_discover_fragment, container, false);
        initViews(view);
        requestFloor(false);
        return view;
    }
    
    
    public static int columns = 2;

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        switch (v.getId()) {
        
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
    }
}

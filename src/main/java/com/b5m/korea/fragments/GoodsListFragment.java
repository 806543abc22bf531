/*
 * Drives a two-column search-results grid for the keyword passed as the "title" argument. initData
 * builds one PagedJsonRequest, and every later sort change edits that same request's params,
 * resets its page and sends it again. Each sort change also slides the underline indicator to the
 * tapped sort-bar child and recolours the labels. Tapping a goods cell opens an item page, either
 * through the activity that UrlResolver maps to its URL or through BrowserActivity. doInitViews
 * must run before any sort click, because moveSortIndicator reads sortBar and sortIndicator.
 */
package com.b5m.korea.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.api.PagedJsonRequest;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.commons.UrlResolver;
import com.b5m.core.commons.UrlResolverManager;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseSupportFragment;
import com.b5m.core.utils.digits.DigitFilter;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.korea.R;
import com.b5m.korea.activity.BrowserActivity;
import com.b5m.korea.animation.GoodsItemAnimator;
import com.b5m.korea.b.ViewBinder;
import com.b5m.korea.modem.GoodsList;
import com.b5m.korea.views.SortLineView;
import com.b5m.korea.views.recycler.CustomRecyclerView;
import com.b5m.korea.views.recycler.GridDividerDecoration;
import com.b5m.korea.views.recycler.adapter.GoodsListAdapter;
import com.b5m.korea.views.recycler.delegate.GoodsAdapter;
import com.b5m.korea.views.recycler.delegate.ProgressAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListFragment extends BaseSupportFragment implements ViewBinder, SortLineView.OnSortClickListener {

    public static GoodsListFragment newInstance(Bundle data) {
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * pageIndex, pageCount and needReload are public and are not read in this class; each click
     * that resends the search sets needReload back to true.
     */
    public int pageIndex;
    public int pageCount;
    public boolean needReload = true;
    CustomRecyclerView recyclerView;
    GoodsListAdapter adapter = null;
    GridLayoutManager layoutManager;
    PagedJsonRequest searchRequest;
    private LoadingAnimation loadingAnimation;

    /**
     * Holds the order that the next price click will apply, not the order currently shown.
     */
    enum SortOrder {
        DESC, ASC
    }

    /**
     * Child index in sortBar of the highlighted sort item; -1 means nothing is highlighted yet, so
     * the first move animates from x = 0.
     */
    int lastIndex = -1;
    private View sortIndicator;
    LinearLayout sortBar;
    private int indicatorWidth = 0;

    /**
     * Starting at DESC makes the first price click sort from high to low.
     */
    private SortOrder sortOrder = SortOrder.DESC;
    /**
     * Remembered by applySort so that the sales, popularity and filter clicks can reset the price
     * arrow; it stays null until the first price sort.
     */
    private TextView currentSortView;

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set to
     * its minimum size first. A null view is ignored, which covers the reset calls made before any
     * price sort.
     */
    private void setSortIcon(TextView view, int drawableId) {
        if (view != null) {
            Drawable drawable = getResources().getDrawable(drawableId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Applies the given order and flips sortOrder so the following click reverses it. For example,
     * the first click passes DESC, which shows price_down, sends sortType "desc" and leaves ASC
     * for the next click. resetPage comes before send so results restart at the first page. If a
     * put throws, the request is not sent and currentSortView is left unchanged. searchRequest
     * must not be null; onClick checks for this.
     */
    private void applySort(TextView v, SortOrder order) {
        try {
            JSONObject params = searchRequest.getParams();
            switch (order) {
            case DESC:
                setSortIcon(v, R.drawable.price_down);
                sortOrder = SortOrder.ASC;
                params.put("sortType", "desc");
                break;
            case ASC:
                setSortIcon(v, R.drawable.price_up);
                sortOrder = SortOrder.DESC;
                params.put("sortType", "asc");
                break;
            }
            params.put("sortField", "Price");
            searchRequest.resetPage();
            searchRequest.send();
            currentSortView = v;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Default query: sorted by SalesAmount, descending, with both price bounds set to 0, and a
     * caller tag carrying the app version. A JSONException is only printed, so a partly filled
     * object can be returned.
     */
    private JSONObject buildSearchParams(String keyword) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", keyword);
            params.put("cat", "");
            params.put("attrs", "");
            params.put("sources", "帮韩品");
            params.put("sortField", "SalesAmount");
            params.put("sortType", "desc");
            params.put("sprice", 0);
            params.put("eprice", 0);
            params.put("attributeValue", "");
            params.put("metaSearch", "");
            params.put("jsonCallback", true);
            params.put("caller", "2300-ANDROID-" + ClientInfo.getInstance().appVersion);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * A sort-bar child is either a TextView or a RelativeLayout whose first child is the label;
     * any other view type is left uncoloured.
     */
    private void setItemTextColor(View v, int colorId) {
        TextView t = null;
        if (v instanceof TextView) {
            t = (TextView) v;
        } else if (v instanceof RelativeLayout) {
            RelativeLayout r = (RelativeLayout) v;
            t = (TextView) r.getChildAt(0);
        }
        if (t != null) {
            t.setTextColor(getResources().getColor(colorId));
        }
    }

    /**
     * Item click: the item URL ends with the digits DigitFilter.extractDigits takes from the
     * item's DOCID. When a resolver has been loaded and maps that URL to an entry, that entry's
     * action is launched and the method returns; otherwise the page opens in BrowserActivity.
     */
    @Override
    public void bindView(View view, Bundle item) {
        GoodsList goods = item.getParcelable("GoodsList");
        Bundle args  = new Bundle();
        String url = "http://item.shop.example/koreaitem.html?tid=" + DigitFilter.extractDigits(goods.DOCID);
        args.putString("url", url);
        UrlResolver resolver = UrlResolverManager.getInstance().urlResolver;
        if (resolver != null) {
            //check is contain url_handler_list
            String contain = UrlResolver.isContains(url, resolver.url_handler_list);
            // Two lookups in a row: first the URL against url_handler_list, then that result
            // against object_list. A null target falls through to the browser.
            UrlResolver.ObjectListEntity target = UrlResolver.isContains(contain, resolver.object_list);
            if (target != null) {
                ActivityLauncher.launch(getActivity(), target.action, args);
                return;
            }
        }
        ActivityLauncher.launch(getActivity(), BrowserActivity.class, args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_list;
    }

    /**
     * Does nothing when position is already highlighted. Start and end are the x values that
     * centre the indicator under a child. For example, a child at left 200 with width 100 and an
     * indicator 40 wide gives end = 200 + 50 - 20 = 230. The duration is the distance divided by 3
     * ms, so 30 to 230 takes 66 ms. setFillAfter keeps the indicator at the end point, and
     * bringToFront keeps it drawn above the labels.
     */
    public void moveSortIndicator(int position) {
        if (lastIndex != position) {
            showLoading();
            // The width is read lazily and cached, because it is still 0 before the first layout
            // pass.
            if (indicatorWidth == 0) {
                indicatorWidth = sortIndicator.getWidth();
            }
            int start = 0;
            if (lastIndex != -1) {
                View curView = sortBar.getChildAt(lastIndex);
                start = curView.getLeft() + curView.getWidth() / 2 - indicatorWidth / 2;
                setItemTextColor(curView, R.color.color_666666);
            }
            View targetView = sortBar.getChildAt(position);
            int end = targetView.getLeft() + targetView.getWidth() / 2 - indicatorWidth / 2;
            TranslateAnimation tranAnimation = new TranslateAnimation(start, end, 0, 0);
            tranAnimation.setDuration(Math.abs(start - end) / 3);
            tranAnimation.setFillAfter(true);
            tranAnimation.setAnimationListener(new GoodsAnimationListener(this, position));
            sortIndicator.bringToFront();
            sortIndicator.startAnimation(tranAnimation);
            setItemTextColor(targetView, R.color.color_FF6699);
        }
    }

    /**
     * Builds the grid with 2 columns. The adapter picks a delegate by view type: 2 for the
     * progress row and 1 for goods cells, with this fragment as the cell's ViewBinder. The span
     * lookup, layout listener and load-more listener all receive this fragment.
     */
    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recycler_view_wrap);
        recyclerView.setHasFixedSize(false);
        SortLineView sortLineView = (SortLineView) view.findViewById(R.id.sort_view_rl);
        sortLineView.setSortOnClickListener(this);
        loadingAnimation = (LoadingAnimation) view.findViewById(R.id.WebViewProgress);
        sortBar = (LinearLayout) view.findViewById(R.id.sort_view_ll);
        sortIndicator = sortLineView.bottomLine;
        // Message shown by the recycler view when the result list is empty.
        recyclerView.setEmptyText("没有找到相关宝贝.");
        sortBar.getViewTreeObserver().addOnGlobalLayoutListener(new GoodsLayoutListener(this));
        adapter = new GoodsListAdapter();
        adapter.registerDelegate(2, new ProgressAdapter(adapter));
        adapter.registerDelegate(1, new GoodsAdapter(adapter, this));
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridDividerDecoration(getActivity()));
        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GoodsSpanSizeLookup(this));
        recyclerView.setup();
        recyclerView.setOnLoadMoreListener(new GoodsLoadMoreListener(this));
        recyclerView.setItemAnimator(new GoodsItemAnimator());
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String keyword = bundle.getString("title");
            String tag = "api/search?action=getSearch";
            searchRequest = new PagedJsonRequest(tag, new GoodsResponseListener(this));
            searchRequest.setParams(buildSearchParams(keyword)).setTag(tag).send();
        }
    }

    public void showLoading() {
        if (loadingAnimation != null) {
            ViewUtils.setVisibility(loadingAnimation, View.VISIBLE);
            loadingAnimation.start();
        }
    }

    public void hideLoading() {
        if (loadingAnimation != null) {
            ViewUtils.setVisibility(loadingAnimation, View.GONE);
            loadingAnimation.cancel();
        }
    }

    /**
     * Positions 0 to 3 passed to moveSortIndicator are child indices in sortBar. The sales and
     * popularity clicks reset the price arrow and set sortOrder to DESC, so the next price click
     * starts descending again. The filter click only moves the indicator and sends no request.
     */
    @Override
    public void onClick(View v) throws JSONException {
        if (searchRequest != null) {
            JSONObject params = searchRequest.getParams();
            switch (v.getId()) {
            case R.id.sales_tv:
                needReload = true;
                params.put("sortField", "SalesAmount");
                params.put("sortType", "desc");
                searchRequest.resetPage();
                searchRequest.send();
                moveSortIndicator(0);
                setSortIcon(currentSortView, R.drawable.price_def);
                sortOrder = SortOrder.DESC;
                break;
            case R.id.price_tv:
                needReload = true;
                applySort((TextView) v, sortOrder);
                moveSortIndicator(1);
                break;
            case R.id.filter_tv:
                moveSortIndicator(3);
                setSortIcon(currentSortView, R.drawable.price_def);
                break;
            case R.id.pop_tv:
                needReload = true;
                moveSortIndicator(2);
                params.put("sortField", "Score");
                params.put("sortType", "desc");
                searchRequest.resetPage();
                searchRequest.send();
                setSortIcon(currentSortView, R.drawable.price_def);
                sortOrder = SortOrder.DESC;
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchRequest != null) {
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

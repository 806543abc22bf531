/*
 * Builds a scrolling home-page tab from one fetched JSON document: a banner pager, a grid of
 * quick-entry icons, and brand, sale and new-goods sections. onCreate records the screen size;
 * onCreateView inflates the layout, binds each view to an adapter over a list the fragment owns,
 * then starts the fetch. parseAll runs parseFloor for six floor tags and hands the same string to
 * mHandler as message 2. Each parseFloor call reads its floor from the string, appends items to
 * the shared lists and notifies the matching adapter. resetData empties those lists and cancels
 * pending message-1 posts so a reload starts from nothing.
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.api.JsonRequest;
import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.b5m.korea.adapter.BrandAdapter;
import com.b5m.korea.adapter.GoodsAdapter2;
import com.b5m.korea.adapter.IconAdapter;
import com.b5m.korea.adapter.SaleAdapter;
import com.b5m.core.commons.UrlBuilder;
import com.b5m.korea.model.GoodsItem;
import com.b5m.korea.model.IconItem;
import com.b5m.korea.model.ProductInfo;
import com.b5m.korea.model.SaleItem;
import com.b5m.korea.utils.Logger;
import com.b5m.korea.views.NoScrollGridView;
import com.b5m.korea.views.NoScrollListView;
import com.b5m.korea.views.ObservableScrollView;
import com.b5m.korea.views.pullDownScrollView.ElasticEffect;
import com.b5m.korea.views.pullDownScrollView.PullDownScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also receives pull-down refresh callbacks from the PullDownScrollView set up in initViews.
 */
public class HomeFuShiFragment extends Fragment implements android.view.View.OnClickListener, com.b5m.korea.views.pullDownScrollView.PullDownScrollView.RefreshListener {

    PullDownScrollView refreshLayout;
    private ObservableScrollView scrollView;

    ViewPager bannerPager;
    Fragment homeFragment;
    ArrayList<Fragment> bannerFragments;
    /**
     * Number of banners in the response, not counting the extra copy of the first one, so it can
     * be one less than bannerFragments.size().
     */
    int bannerCount;
    int bannerIndex;

    private LinearLayout iconPackLayout;
    private GridView iconGrid;
    private IconAdapter iconAdapter;
    /**
     * Public and static, so every instance shares this value.
     */
    public static int maxIconCount = 7;
    private List<IconItem> iconItems;
    private SimpleDraweeView brandImg;
    String brandLink;
    private NoScrollGridView brandGrid;
    private BrandAdapter brandAdapter;
    private List<IconItem> brandItems;
    private SimpleDraweeView saleImg;
    String saleLink;
    private NoScrollGridView saleGrid;
    private SaleAdapter saleAdapter;
    private List<SaleItem> saleItems;
    private SimpleDraweeView newImg;
    String newLink;
    private NoScrollListView newGoodsList;
    private GoodsAdapter2 newGoodsAdapter;
    List<GoodsItem> newGoodsItems;
    int newGoodsTotal;
    int newGoodsPageSize;
    /**
     * Set to true by fetchData just before a request goes out.
     */
    boolean requesting;
    /**
     * Filled in onCreate from the default display; parseFloor uses screenWidth to size the icon
     * area and header images, so those heights are zero if it runs before onCreate.
     */
    int screenWidth, screenHeight;

    String pendingData;
    Handler mHandler;

    /**
     * The lists are created once, here, and the same instances are later handed to the adapters;
     * parsing and resetData change their contents rather than replacing them.
     */
    public HomeFuShiFragment() {
        super();
        bannerFragments = new ArrayList<Fragment>();
        bannerCount = 0;
        bannerIndex = 0;
        iconItems = new ArrayList<IconItem>();
        brandLink = null;
        brandItems = new ArrayList<IconItem>();
        saleLink = null;
        saleItems = new ArrayList<SaleItem>();
        newLink = null;
        newGoodsItems = new ArrayList<GoodsItem>();
        newGoodsTotal = 0;
        newGoodsPageSize = 0;
        requesting = false;
        screenWidth = 0;
        screenHeight = 0;
        pendingData = "";
        // HomeHandler is given this fragment; it receives message 1 after the banner floor is
        // parsed and message 2 from parseAll.
        mHandler = new HomeHandler(this);
    }
    /**
     * Must run before any parseFloor call, because parsing writes to views and adapters that only
     * exist once this has assigned them.
     */
    private void initViews(View parentView){

        refreshLayout=(PullDownScrollView)parentView.findViewById(R.id.refresh_root);
        refreshLayout.setRefreshListener(this);
        refreshLayout.setPullDownElastic(new ElasticEffect(getActivity()));

        scrollView = (ObservableScrollView) parentView.findViewById(R.id.scroll_view);
        // The listener is given this fragment so it can act on it when the scroll view reports
        // that its bottom has been reached.
        scrollView.setOnScrollToBottomLintener(new ScrollToBottomListener(this));

        bannerPager = (ViewPager) parentView.findViewById(R.id.banner_pager);
        // Sets the banner adapter on the pager; parseFloor later calls bannerPager.getAdapter(),
        // which depends on this step.
        initBanner();

        iconPackLayout = (LinearLayout) parentView.findViewById(R.id.icon_pack_layout);
        iconGrid = (GridView) parentView.findViewById(R.id.icon_list);
        iconAdapter = new IconAdapter(getActivity(), iconItems);
        iconGrid.setAdapter(iconAdapter);

        brandImg = (SimpleDraweeView) parentView.findViewById(R.id.brand_img);
        brandImg.setOnClickListener(new BrandClickListener(this));
         
        brandGrid = (NoScrollGridView) parentView.findViewById(R.id.brand_grid);
        brandAdapter = new BrandAdapter(getActivity(), brandItems);
        brandGrid.setAdapter(brandAdapter);

        saleImg = (SimpleDraweeView) parentView.findViewById(R.id.sale_img);
        saleImg.setOnClickListener(new SaleClickListener(this));

        saleGrid = (NoScrollGridView) parentView.findViewById(R.id.sale_grid);
        saleAdapter = new SaleAdapter(getActivity(), saleItems, null);
        saleGrid.setAdapter(saleAdapter);
         
        newImg = (SimpleDraweeView) parentView.findViewById(R.id.new_img);
        newImg.setOnClickListener(new NewClickListener(this));

        newGoodsList = (NoScrollListView) parentView.findViewById(R.id.list_view);
        newGoodsAdapter = new GoodsAdapter2(getActivity(), newGoodsItems);
        newGoodsList.setAdapter(newGoodsAdapter);

        // Keeps the four embedded grids and lists from taking focus inside the scroll view as they
        // are filled.
        iconGrid.setFocusable(false);
        brandGrid.setFocusable(false);
        saleGrid.setFocusable(false);
        newGoodsList.setFocusable(false);

    }
    /**
     * The listener gets the tag and needRefresh flag, so the response can be routed by tag;
     * loadHomeData passes "all".
     */
    final void fetchData(String url, String tag, boolean needRefresh) {
        requesting = true;
        JsonRequest request = new JsonRequest(new FetchListener(this, tag, needRefresh));
        request.setUrl(url).setMethod(Request.Method.GET).send();
    }

    /**
     * Removing pending what-1 messages first stops a banner message queued by an earlier banner
     * parse from arriving once the lists are empty. Adapters are not notified here, so callers
     * that need the screen to update must do so afterwards.
     */
    final void resetData() {

        mHandler.removeMessages(1);

        bannerFragments.clear();
        bannerCount = 0;
        bannerIndex = 0;

        iconItems.clear();

        brandImg.setImageURI(null);
        brandLink = null;
        brandItems.clear();

        saleImg.setImageURI(null);
        saleLink = null;
        saleItems.clear();

        newImg.setImageURI(null);
        newLink = null;
        newGoodsItems.clear();
    }

    private void initBanner() {
        bannerPager.setAdapter(new BannerPagerAdapter(this,getChildFragmentManager()));
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
    }

    /**
     * Parses the full response string again for each tag, so any floor can be read on its own.
     * Each branch follows val, then a floor-specific key, then floorData. The org.json getters
     * throw when a key is missing or has the wrong type, and control then goes to the catch block.
     */
    final void parseFloor(String str, String tag) {

        Logger.d("parseAllData() : tag = " + tag + ", str = " + str);

        try {

            if (tag.equalsIgnoreCase("banner")) {

                JSONArray ja = new JSONObject(str).getJSONObject("val").getJSONObject("homefushibanner").getJSONObject("floorData").getJSONArray("picList");
                // With 3 entries bannerCount is 3, and the copy added below makes 4 fragments.
                bannerCount = ja.length();
                Logger.d("parseData() : mBannerSize = " + bannerCount);
                for (int i = 0; i < bannerCount; i++) {
                    BannerFragment f = new BannerFragment();
                    JSONObject jo = ja.getJSONObject(i);
                    String url = jo.getString("picUrl");
                    String link = jo.getString("picGoto");
                    ProductInfo info = new ProductInfo();
                    info.page = "首页";
                    info.channel = "服饰鞋包";
                    info.module = "轮播banner";
                    info.label = link;
                    f.setData(url, link, info);
                    bannerFragments.add(f);
                }
                if (bannerCount > 0) {
                }
                // with two or more banners, a copy of the first one is appended after the last
                if (bannerCount >= 2) {
                    BannerFragment f = new BannerFragment();
                    JSONObject jo = ja.getJSONObject(0);
                    String url = jo.getString("picUrl");
                    String link = jo.getString("picGoto");
                    // Unlike the loop above, the copy takes its tracking label from the entry's
                    // name, so a first entry without name throws here after the other banners have
                    // already been added.
                    String name = jo.getString("name");
                    ProductInfo info = new ProductInfo();
                    info.page = "首页";
                    info.channel = "服饰鞋包";
                    info.module = "轮播banner";
                    info.label = name;
                    f.setData(url, link, info);
                    bannerFragments.add(f);
                }
                bannerPager.getAdapter().notifyDataSetChanged();
                if (bannerCount > 1) {
                    // Queued only when there is more than one banner, with a 3500 ms delay; a
                    // single banner never queues message 1.
                    mHandler.sendEmptyMessageDelayed(1, 3500);
                }

            } else if (tag.equalsIgnoreCase("fast")) {

                JSONArray ja = new JSONObject(str).getJSONObject("val").getJSONObject("homefushifast").getJSONObject("floorData").getJSONArray("picList");
                int iconSize = ja.length();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconPackLayout.getLayoutParams();
                // Rows are counted rounding up, so a partial last row of icons also adds height.
                // Each row is a quarter of the screen width tall. With a width of 1080 and
                // 8 icons this gives 0.25 * 1080 * 2 = 540. With 7 icons it also gives two rows,
                // 540, and with 1 to 3 icons it gives one row, 270.
                lp.height = (int) (0.25 * screenWidth * ((iconSize + 3) / 4));
                iconPackLayout.setLayoutParams(lp);
                Logger.d("parseData() : iconSize = " + iconSize + ", lp.height = " + lp.height);
                for (int i = 0; i < iconSize; i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    String name = jo.getString("name");
                    String url = jo.getString("picUrl");
                    String link = jo.getString("picGoto");
                    // Defaults to 2 when is_use_name is missing or not an integer, because getInt
                    // throws and the inner catch ignores it.
                    int use_name_type = 2;
                    try {
                        use_name_type = jo.getInt("is_use_name");
                    } catch (Exception e) {

                    }
                    IconItem item = new IconItem();
                    item.name = name;
                    item.useNameType = use_name_type;
                    item.imgUrl = url;
                    item.url = link;
                    item.trackInfo.page = "首页";
                    item.trackInfo.channel = "服饰鞋包";
                    item.trackInfo.module = "快速入口";
                    item.trackInfo.label = name;
                    iconItems.add(item);
                }
                iconAdapter.notifyDataSetChanged();

            } else if (tag.equalsIgnoreCase("brand")) {

                JSONObject jo = new JSONObject(str).getJSONObject("val").getJSONObject("homefushibrand").getJSONObject("floorData");
                String url = jo.getString("picUrl");
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) brandImg.getLayoutParams();
                // Header image height is screenWidth / 6.25; for a width of 1080 that gives 172.8,
                // cast down to 172.
                lp.height = (int) ((double) (screenWidth) / (double) 6.25);
                brandImg.setLayoutParams(lp);
                ImageLoader.getInstance().display(brandImg,url);
                // The link is read after the image has been shown, so if picGoto is missing the
                // image still displays while brandLink stays null.
                brandLink = new JSONObject(str).getJSONObject("val").getJSONObject("homefushibrand").getJSONObject("floorData").getString("picGoto");

            } else if (tag.equalsIgnoreCase("brand_grid")) {

                JSONArray ja = new JSONObject(str).getJSONObject("val").getJSONObject("homefushibrandshow").getJSONObject("floorData").getJSONArray("picList");
                int brandSize = ja.length();
                Logger.d("parseData() : brandSize = " + brandSize);
                for (int i = 0; i < brandSize; i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    String name = jo.getString("name");
                    String url = jo.getString("picUrl");
                    String link = jo.getString("picGoto");
                    IconItem item = new IconItem();
                    item.name = name;
                    item.imgUrl = url;
                    item.url = link;
                    item.trackInfo.page = "首页";
                    item.trackInfo.channel = "服饰鞋包";
                    item.trackInfo.module = "热门品牌";
                    item.trackInfo.label = name;
                    brandItems.add(item);
                }
                brandAdapter.notifyDataSetChanged();

            } else if (tag.equalsIgnoreCase("sale")) {

                JSONObject jo = new JSONObject(str).getJSONObject("val").getJSONObject("homefushisalepart").getJSONObject("floorData");
                String url = jo.getString("picUrl");
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) saleImg.getLayoutParams();
                lp.height = (int) ((double) (screenWidth) / (double) 6.25);
                saleImg.setLayoutParams(lp);
                ImageLoader.getInstance().display(saleImg,url);
                saleLink = new JSONObject(str).getJSONObject("val").getJSONObject("homefushisalepart").getJSONObject("floorData").getString("picGoto");

            } else if (tag.equalsIgnoreCase("sale_grid")) {

                // This floor reads productList rather than picList, and each product also carries
                // a country icon and a price string.
                JSONArray ja = new JSONObject(str).getJSONObject("val").getJSONObject("homefushisalelist").getJSONObject("floorData").getJSONArray("productList");
                int saleSize = ja.length();
                Logger.d("parseData() : saleSize = " + saleSize);
                for (int i = 0; i < saleSize; i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    String url = jo.getString("productImg");
                    String country_url = jo.getString("productCountryIcon");
                    String title = jo.getString("productTitle");
                    String price = jo.getString("productPrice");
                    String link = jo.getString("productUrl");
                    SaleItem item = new SaleItem();
                    item.imgUrl = url;
                    item.countryIconUrl = country_url;
                    item.title = title;
                    item.salePrice = price;
                    item.url = link;
                    item.trackInfo.page = "首页";
                    item.trackInfo.channel = "服饰鞋包";
                    item.trackInfo.module = "销量排行";
                    item.trackInfo.label = title;
                    saleItems.add(item);
                }
                saleAdapter.notifyDataSetChanged();

            } else if (tag.equalsIgnoreCase("new")) {

                JSONObject jo = new JSONObject(str).getJSONObject("val").getJSONObject("homefushinewpart").getJSONObject("floorData");
                String url = jo.getString("picUrl");
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) newImg.getLayoutParams();
                lp.height = (int) ((double) (screenWidth) / (double) 6.25);
                newImg.setLayoutParams(lp);
                ImageLoader.getInstance().display(newImg,url);
                newLink = new JSONObject(str).getJSONObject("val").getJSONObject("homefushinewpart").getJSONObject("floorData").getString("picGoto");

            } else if (tag.equalsIgnoreCase("new_grid")) {

                JSONObject jo = new JSONObject(str).getJSONObject("val").getJSONObject("homefushinewlist").getJSONObject("floorData");
                JSONArray ja = jo.getJSONArray("intoDataList");
                newGoodsTotal = jo.getInt("intoDataListCount");
                // pageSize comes as a string; a value that is not a number throws
                // NumberFormatException, which the outer catch handles like any JSON error.
                newGoodsPageSize = Integer.parseInt(jo.getString("pageSize"));
                Logger.d("parseData() : mNewGoodsTotal = " + newGoodsTotal + ", mNewGoodsPageSize = " + newGoodsPageSize);
                Logger.d("parseData() : newArray.length() = " + ja.length());
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject data = ja.getJSONObject(i);
                    GoodsItem item = new GoodsItem();
                    item.title = data.getString("descriptionTitle");
                    item.description = data.getString("description");
                    item.imgUrl = data.getString("productImg");
                    // The price is turned into a string from a double, so a value of 99 is shown
                    // as "99.0".
                    item.price = data.getDouble("productPrice") + "";
                    item.url = data.getString("productUrl");
                    newGoodsItems.add(item);
                }
                newGoodsAdapter.notifyDataSetChanged();

            }

        } catch (Exception e) {
            // Items added before the failure stay in the lists, and every adapter is notified so
            // whatever was parsed is still shown.
            Logger.d("parseData() : exception = " + e);
            bannerPager.getAdapter().notifyDataSetChanged();
            iconAdapter.notifyDataSetChanged();
            brandAdapter.notifyDataSetChanged();
            saleAdapter.notifyDataSetChanged();
            newGoodsAdapter.notifyDataSetChanged();
        }

    }
    @Override
    public void onRefresh(PullDownScrollView view) {
        // The Handler is created on the thread that delivers the refresh callback and runs
        // RefreshRunnable 2000 ms later.
        new Handler().postDelayed(new RefreshRunnable(this), 2000);
    }

    /**
     * parseFloor catches its own exceptions, so a failure in one floor does not stop the others; a
     * malformed string just leaves every section empty.
     */
    public void parseAll(String str) {

        Logger.d("parseAllData() : str = " + str);
        try {
            parseFloor(str, "banner");
            parseFloor(str, "fast");
            parseFloor(str, "brand");
            parseFloor(str, "brand_grid");
            parseFloor(str, "sale");
            parseFloor(str, "sale_grid");

            // the remaining floors are handled by the handler a little later
            Message msg = mHandler.obtainMessage();
            msg.what = 2;
            msg.obj = str;
            mHandler.sendMessageDelayed(msg, 2000);
        } catch (Exception e) {
            Logger.d("parseAllData() : exception = " + e);
        }
    }

    /**
     * needRefresh is passed through to the fetch listener; onCreateView passes false for the first
     * load.
     */
    public void loadHomeData(boolean needRefresh){
        String url = UrlBuilder.buildUrl("api/korea?action=ActivityListFloor&activitySign=home_page_fushi&is_assoc=1","http://mall.example");
        Logger.d("initData() : url = " + url);
        fetchData(url, "all", needRefresh);
    }
    
    @Override
    public void onClick(View v) {
        v.getId();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        homeFragment=this;
        // Runs before onCreateView in the fragment lifecycle, so screenWidth is already set when
        // the views are built and the data is parsed.
        Display display=getActivity().getWindowManager().getDefaultDisplay();
        screenWidth=display.getWidth();
        screenHeight=display.getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View parentView=inflater.inflate(R.layout.home_fushi_fragment, container, false);
        initViews(parentView);
        // The fetch starts only after initViews has bound all views and adapters, because the
        // response handling writes to them.
        loadHomeData(false);
        return parentView;
    }
}

/*
 * Builds a category home page from one floor-data JSON response: a banner pager, an icon grid, and
 * brand, sale and new-arrival sections, each with a header image and a grid. requestData picks the
 * endpoint for the current category and sends a GET whose listener is given this fragment, the tag
 * "all" and the clean flag. parseFloor reads one section per flag out of the response, appends to
 * that section's list and notifies its adapter. Banner auto-advance is driven by message 1 on
 * mHandler, and parseAllData2 also posts message 2 with the raw response. onRefresh repeats the
 * request with clean set, and resetData clears every list and image and stops the banner timer.
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.adapter.BrandAdapter;
import com.b5m.korea.adapter.IconAdapter;
import com.b5m.korea.adapter.SaleAdapter;
import com.b5m.korea.model.IconItem;
import com.b5m.korea.model.ProductInfo;
import com.b5m.korea.model.SaleItem;
import com.b5m.core.commons.UrlBuilder;
import com.b5m.korea.utils.Logger;
import com.b5m.korea.views.NoScrollGridView;
import com.b5m.korea.views.pullDownScrollView.ElasticEffect;
import com.b5m.korea.views.pullDownScrollView.PullDownScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeCommonFragment extends Fragment implements View.OnClickListener, PullDownScrollView.RefreshListener {
    private NoScrollGridView brandGrid, saleGrid, newGrid;
    private SimpleDraweeView brandImage, saleImage, newImage;
    private com.b5m.korea.adapter.BrandAdapter brandAdapter;
    private com.b5m.korea.adapter.SaleAdapter saleAdapter, newAdapter;
    /**
     * Pull-down container whose refresh callback is this fragment's onRefresh.
     */
    PullDownScrollView refreshLayout;

    private String category = "";
    Fragment home;
    ViewPager bannerPager;
    /**
     * Pages backing the banner pager. When there are at least two banners, it holds one more entry
     * than bannerSize.
     */
    ArrayList<Fragment> bannerFragments = new ArrayList<Fragment>();
    /**
     * Count of banners parsed from the response, not counting the appended copy of the first one.
     */
    int bannerSize = 0;
    int floorCount = 0;

    private GridView iconGrid;
    private IconAdapter iconAdapter;
    private List<IconItem> iconItems = new ArrayList<IconItem>();

    String brandImageUrl = null;
    private List<IconItem> brandItems = new ArrayList<IconItem>();

    String saleImageUrl = null;
    private List<SaleItem> saleItems = new ArrayList<SaleItem>();

    String newImageUrl = null;
    private List<SaleItem> newItems = new ArrayList<SaleItem>();

    /**
     * Every adapter is bound to a list field here, so parseFloor fills the screen just by adding
     * to those lists and notifying.
     */
    private void initViews(View root) {
        refreshLayout = (PullDownScrollView) root.findViewById(R.id.refresh_root);
        refreshLayout.setRefreshListener(this);
        refreshLayout.setPullDownElastic(new ElasticEffect(getActivity()));

        bannerPager = (ViewPager) root.findViewById(R.id.banner_pager);
        // initBanner runs right after bannerPager is found, because it sets the pager's adapter.
        initBanner();
        iconPackLayout = (LinearLayout) root.findViewById(R.id.icon_pack_layout);
        iconGrid = (GridView) root.findViewById(R.id.icon_list);
        iconAdapter = new IconAdapter(getActivity(), iconItems);
        iconGrid.setAdapter(iconAdapter);

        brandImage = (SimpleDraweeView) root.findViewById(R.id.brand_img);
        // Each header image opens ActionActivity with the link parsed for that section. Before its
        // floor has loaded, that link is null.
        brandImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle brandBundle = new Bundle();
                brandBundle.putString("url", brandImageUrl);
                ActivityLauncher.start(getActivity(), ActionActivity.class, brandBundle);
            }
        });
        brandGrid = (NoScrollGridView) root.findViewById(R.id.brand_grid);
        brandAdapter = new BrandAdapter(getActivity(), brandItems);
        brandGrid.setAdapter(brandAdapter);

        saleImage = (SimpleDraweeView) root.findViewById(R.id.sale_img);
        saleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle brandBundle = new Bundle();
                brandBundle.putString("url", saleImageUrl);
                ActivityLauncher.start(getActivity(), ActionActivity.class, brandBundle);
            }
        });
        saleGrid = (NoScrollGridView) root.findViewById(R.id.sale_grid);
        saleAdapter = new SaleAdapter(getActivity(), saleItems, null);
        saleGrid.setAdapter(saleAdapter);

        newImage = (SimpleDraweeView) root.findViewById(R.id.new_img);
        newImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle brandBundle = new Bundle();
                brandBundle.putString("url", newImageUrl);
                ActivityLauncher.start(getActivity(), ActionActivity.class, brandBundle);
            }
        });
        newGrid = (NoScrollGridView) root.findViewById(R.id.new_grid);
        newAdapter = new SaleAdapter(getActivity(), newItems, null);
        newGrid.setAdapter(newAdapter);

        // The grids are made non-focusable so they do not take focus inside the scroll view when
        // their content loads.
        iconGrid.setFocusable(false);
        brandGrid.setFocusable(false);
        saleGrid.setFocusable(false);
        newGrid.setFocusable(false);
    }

    private void loadFloorData(String url, String tag, boolean clean) {
        new com.android.volley.api.JsonRequest(new FloorResponseListener(this, tag, clean)).setUrl(url).setMethod(Request.Method.GET).send();
    }

    /**
     * Removing message 1 stops the pending banner auto-advance. The lists are cleared but no
     * adapter is notified here, so the views update only on a later notify.
     */
    final void resetData() {
        mHandler.removeMessages(1);

        bannerFragments.clear();
        bannerSize = 0;
        floorCount = 0;

        iconItems.clear();

        brandImage.setImageURI(null);
        brandImageUrl = null;
        brandItems.clear();

        saleImage.setImageURI(null);
        saleImageUrl = null;
        saleItems.clear();

        newImage.setImageURI(null);
        newImageUrl = null;
        newItems.clear();
    }

    private void initBanner() {
        // Pages come straight from bannerFragments, so the list must be filled before the adapter
        // is notified.
        bannerPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return bannerFragments.get(position);
            }

            @Override
            public int getCount() {
                return bannerFragments.size();
            }

            @Override
            public long getItemId(int position) {
                // Each fragment instance gets its own id, so new BannerFragments are not mixed up
                // with cached ones that held the same position.
                return bannerFragments.get(position).hashCode();
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes every notifyDataSetChanged drop all pages and
                // rebuild them from the current list.
                return POSITION_NONE;
            }
        });
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
    }

    /**
     * The flag is matched case-insensitively, and each branch reads the object named "home" +
     * category + a suffix under "val". For example, category "muying" with flag "brand_grid" reads
     * "homemuyingbrandshow". The suffixes differ from the flags: brand_grid→brandshow,
     * sale→salepart, sale_grid→salelist, new→newpart, new_grid→newlist. Branches append rather
     * than replace, so parsing the same flag twice without resetData duplicates entries.
     */
    final void parseFloor(String source, String flag) {
        Logger.d("parseAllData() : tag = " + flag + ", str = " + source);
        // source1 becomes the tracking source attached to every banner and item built below.
        String source1 = "";
        if (category.equalsIgnoreCase("meizhuang")) source1 = "";
        else if (category.equalsIgnoreCase("muying")) source1 = "";
        else if (category.equalsIgnoreCase("jiankang")) source1 = "";
        else if (category.equalsIgnoreCase("")) source1 = "";
        else source1 = "";

        try {
            if (flag.equalsIgnoreCase("banner")) {
                JSONObject jsonObject = new JSONObject(source);
                JSONArray array = jsonObject.getJSONObject("val").getJSONObject("home" + category + "banner").getJSONObject("floorData").getJSONArray("");
                // Example: 3 banners give 3 fragments here plus the copy added below, so 4 pages
                // in all.
                bannerSize = array.length();
                Logger.d("parseData() : mBannerSize = " + bannerSize);
                for (int i = 0; i < bannerSize; i++) {
                    BannerFragment fragment = new BannerFragment();
                    JSONObject tmp = array.getJSONObject(i);
                    String photoUrl = tmp.getString("");
                    String mUrl = tmp.getString("");
                    ProductInfo st = new ProductInfo();
                    st.page = "";
                    st.source = source1;
                    st.area = "";
                    st.label = mUrl;
                    fragment.setData(photoUrl, mUrl, st);
                    bannerFragments.add(fragment);
                }
                if (bannerSize > 0) {
                }
                // a copy of the first banner is appended after the last one
                if (bannerSize >= 2) {
                    BannerFragment fragment2 = new BannerFragment();
                    JSONObject tmp2 = array.getJSONObject(0);
                    String photoUrl2 = tmp2.getString("");
                    String mUrl2 = tmp2.getString("");
                    String title2 = tmp2.getString("name");
                    ProductInfo st2 = new ProductInfo();
                    st2.page = "";
                    st2.source = source1;
                    st2.area = "";
                    // Unlike the other banners, which are labelled with their link, the copy is
                    // labelled with the entry's "name" field.
                    st2.label = title2;
                    fragment2.setData(photoUrl2, mUrl2, st2);
                    bannerFragments.add(fragment2);
                }
                bannerPager.getAdapter().notifyDataSetChanged();
                // The auto-advance timer starts only when there is more than one banner, after a
                // 3500 ms delay.
                if (bannerSize > 1) mHandler.sendEmptyMessageDelayed(1, 3500);
            } else if (flag.equalsIgnoreCase("fast")) {
                JSONObject obj = new JSONObject(source);
                JSONArray array = obj.getJSONObject("val").getJSONObject("home" + category + "fast").getJSONObject("floorData").getJSONArray("");
                int iconSize = array.length();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconPackLayout.getLayoutParams();
                // Rounds up to whole rows of four icons. Example: 5 icons give (5+3)/4 = 2 rows,
                // and on a 1080-wide screen the height is 1080 × 0.25 × 2 = 540.
                int lineCount = (iconSize + 3) / 4;
                lp.height = (int) (screenWidth * 0.25 * lineCount);
                iconPackLayout.setLayoutParams(lp);
                Logger.d("parseData() : iconSize = " + iconSize + ", lp.height = " + lp.height);
                for (int i = 0; i < iconSize; i++) {
                    JSONObject tmp = array.getJSONObject(i);
                    String name = tmp.getString("name");
                    String iconUrl = tmp.getString("");
                    String url = tmp.getString("");
                    int useName;
                    try {
                        // An item without an integer "is_use_name" falls back to 2.
                        useName = tmp.getInt("is_use_name");
                    } catch (Exception e) {
                        useName = 2;
                    }
                    IconItem item = new IconItem();
                    item.name = name;
                    item.useName = useName;
                    item.imageUrl = iconUrl;
                    item.url = url;
                    item.productInfo.page = "";
                    item.productInfo.source = source1;
                    item.productInfo.area = "";
                    item.productInfo.label = name;

                    iconItems.add(item);
                }
                iconAdapter.notifyDataSetChanged();
            } else if (flag.equalsIgnoreCase("brand")) {
                JSONObject jsonObject = new JSONObject(source);
                String imgUrl = jsonObject.getJSONObject("val").getJSONObject("home" + category + "brand").getJSONObject("floorData").getString("");
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) brandImage.getLayoutParams();
                // The header height is a fixed share of the screen width. Example: a 1080-wide
                // screen gives (int) 172.8 = 172.
                lp.height = (int)(screenWidth / 6.25);
                brandImage.setLayoutParams(lp);
                ImageLoader.getInstance().display(brandImage, imgUrl);
                brandImageUrl = jsonObject.getJSONObject("val").getJSONObject("home" + category + "brand").getJSONObject("floorData").getString("");
            } else if (flag.equalsIgnoreCase("brand_grid")) {
                JSONArray array = new JSONObject(source).getJSONObject("val").getJSONObject("home" + category + "brandshow").getJSONObject("floorData").getJSONArray("");
                int brandSize = array.length();
                Logger.d("parseData() : brandSize = " + brandSize);
                for (int i = 0; i < brandSize; i++) {
                    JSONObject tmp = array.getJSONObject(i);
                    String name = tmp.getString("name");
                    String logoUrl = tmp.getString("");
                    String url = tmp.getString("");

                    IconItem item = new IconItem();
                    item.name = name;
                    item.imageUrl = logoUrl;
                    item.url = url;
                    item.productInfo.page = "";
                    item.productInfo.source = source1;
                    item.productInfo.area = "";
                    item.productInfo.label = name;

                    brandItems.add(item);
                }
                brandAdapter.notifyDataSetChanged();
            } else if (flag.equalsIgnoreCase("sale")) {
                JSONObject jsonObject = new JSONObject(source);
                String imgUrl = jsonObject.getJSONObject("val").getJSONObject("home" + category + "salepart").getJSONObject("floorData").getString("");
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) saleImage.getLayoutParams();
                lp.height = (int)(screenWidth / 6.25);
                saleImage.setLayoutParams(lp);
                ImageLoader.getInstance().display(saleImage, imgUrl);
                saleImageUrl = jsonObject.getJSONObject("val").getJSONObject("home" + category + "salepart").getJSONObject("floorData").getString("");
            } else if (flag.equalsIgnoreCase("sale_grid")) {
                JSONArray array = new JSONObject(source).getJSONObject("val").getJSONObject("home" + category + "salelist").getJSONObject("floorData").getJSONArray("productList");
                int saleSize = array.length();
                Logger.d("parseData() : saleSize = " + saleSize);
                for (int i = 0; i < saleSize; i++) {
                    JSONObject tmp = array.getJSONObject(i);
                    String imgUrl = tmp.getString("productImg");
                    String countryIcon = tmp.getString("productCountryIcon");
                    String title = tmp.getString("productTitle");
                    String salePrice = tmp.getString("productPrice");
                    String url = tmp.getString("productUrl");

                    SaleItem item = new SaleItem();
                    item.imageUrl = imgUrl;
                    item.countryIcon = countryIcon;
                    item.title = title;
                    item.salePrice = salePrice;
                    item.url = url;
                    item.productInfo.page = "";
                    item.productInfo.source = source1;
                    item.productInfo.area = "";
                    item.productInfo.label = title;

                    saleItems.add(item);
                }
                saleAdapter.notifyDataSetChanged();
            } else if (flag.equalsIgnoreCase("new")) {
                JSONObject jsonObject = new JSONObject(source);
                String imgUrl = jsonObject.getJSONObject("val").getJSONObject("home" + category + "newpart").getJSONObject("floorData").getString("");
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) newImage.getLayoutParams();
                lp.height = (int)(screenWidth / 6.25);
                newImage.setLayoutParams(lp);
                ImageLoader.getInstance().display(newImage, imgUrl);
                newImageUrl = jsonObject.getJSONObject("val").getJSONObject("home" + category + "newpart").getJSONObject("floorData").getString("");
            } else if (flag.equalsIgnoreCase("new_grid")) {
                JSONArray array = new JSONObject(source).getJSONObject("val").getJSONObject("home" + category + "newlist").getJSONObject("floorData").getJSONArray("productList");
                int brandSize = array.length();
                Logger.d("parseData() : newSize = " + brandSize);
                for (int i = 0; i < brandSize; i++) {
                    JSONObject tmp = array.getJSONObject(i);
                    String imgUrl = tmp.getString("productImg");
                    String countryIcon = tmp.getString("productCountryIcon");
                    String title = tmp.getString("productTitle");
                    String salePrice = tmp.getString("productPrice");
                    String url = tmp.getString("productUrl");

                    SaleItem item = new SaleItem();
                    item.imageUrl = imgUrl;
                    item.countryIcon = countryIcon;
                    item.title = title;
                    item.salePrice = salePrice;
                    // Unlike the sale grid, these items get no tracking info.
                    item.url = url;

                    newItems.add(item);
                }
                newAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any parse failure in a branch stops that branch. Every adapter is then notified, so
            // items added before the failure still show.
            Logger.d("parseData() : exception = " + e);
            bannerPager.getAdapter().notifyDataSetChanged();
            iconAdapter.notifyDataSetChanged();
            brandAdapter.notifyDataSetChanged();
            saleAdapter.notifyDataSetChanged();
            newAdapter.notifyDataSetChanged();
        }
    }

    public static int DEFAULT_SIZE = 3456;
    LinearLayout iconPackLayout;
    int screenWidth = 0, screenHeight = 0;
    String lastTag = "";
    /**
     * Message 1 drives the banner auto-advance and message 2 carries the raw response posted by
     * parseAllData2.
     */
    Handler mHandler = new HomeHandler(this);

    @Override
    public void onRefresh(PullDownScrollView view) {
        // After the pull-down the request is sent 2000 ms later, with clean set to true.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run()
            {
                requestData(true);
            }

        }, 2000);
    }

    /**
     * Must be set before requestData and parseFloor, since both use it to pick the endpoint and
     * the JSON keys.
     */
    public void setCategory(String val) {
        category = val;
        Logger.d("newInstance() : mCategory = " + category);
    }

    /**
     * Parses the banner, icon, brand and sale floors from one response string, then posts it as
     * message 2 after 2000 ms. Each parseFloor call catches its own errors, so one broken floor
     * does not stop the others.
     */
    public void parseAllData2(String str) {
        Logger.d("parseAllData() : str = " + str);
        try {
            parseFloor(str, "banner");
            parseFloor(str, "fast");
            parseFloor(str, "brand");
            parseFloor(str, "brand_grid");
            parseFloor(str, "sale");
            parseFloor(str, "sale_grid");
            Message msg = mHandler.obtainMessage();
            msg.what = 2;
            msg.obj = str;
            mHandler.sendMessageDelayed(msg, 2000);
        } catch (Exception e) {
            Logger.d("parseAllData() : exception = " + e);
        }
    }

    public void requestData(boolean clean) {
        // Any category not matched below keeps this default endpoint. Matching ignores case, and
        // an empty category selects its own endpoint.
        String staUrl = "api/korea?action=ActivityListFloor&activitySign=home_page_meizhuang&is_assoc=1";
        if (category.equalsIgnoreCase("meizhuang")) staUrl = "api/korea?action=ActivityListFloor&activitySign=home_page_meizhuang&is_assoc=1";
        else if (category.equalsIgnoreCase("muying")) staUrl = "api/korea?action=ActivityListFloor&activitySign=home_page_muying&is_assoc=1";
        else if (category.equalsIgnoreCase("jiankang")) staUrl = "api/korea?action=ActivityListFloor&activitySign=home_page_jiankang&is_assoc=1";
        else if (category.equalsIgnoreCase("")) staUrl = "api/korea?action=ActivityListFloor&activitySign=home_page_jiaju&is_assoc=1";
        String url = UrlBuilder.buildUrl(staUrl, "");
        Logger.d("initData() : url = " + url);
        // Every request goes out under the tag "all". The clean flag is passed on to the response
        // listener.
        loadFloorData(url, "all", clean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        home = this;
        // The screen size is read once here. parseFloor scales the icon area and header images
        // from screenWidth, which stays 0 until this has run.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_common_fragment, container, false);
        initViews(root);
        // The data is requested again each time the view is created, with clean false.
        requestData(false);
        return root;
    }
}

/*
 * Shows three lists of the user's products (bought, cart and favorite) as pages of a ViewPager,
 * with a tab row above. onCreate builds the views and the three OrderGoodsFragment pages, then
 * initData sends one GET request whose response reaches parseData2 through ResponseCallback.
 * parseData2 splits the data object into orderProducts, cartProducts and favProducts and hands
 * each to its fragment. Tab clicks and switchTab both recolor the labels, show one underline and
 * move the pager. The fragment fields must be set before any response is parsed.
 */
package com.b5m.korea.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.b5m.korea.R;
import com.b5m.core.commons.UrlBuilder;
import com.b5m.korea.fragments.OrderGoodsFragment;
import com.b5m.korea.utils.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderGoodsActivity extends FragmentActivity implements View.OnClickListener {

    RelativeLayout backLayout;

    private RelativeLayout tabBought;
    private RelativeLayout tabCart;
    private RelativeLayout tabFavorite;

    private TextView boughtText;
    private TextView cartText;
    private TextView favoriteText;

    private TextView boughtLine;
    private TextView cartLine;
    private TextView favoriteLine;

    private ViewPager viewPager;
    private OrderGoodsFragment boughtFragment;
    private OrderGoodsFragment cartFragment;
    private OrderGoodsFragment favoriteFragment;

    /**
     * Pages in the order bought, cart, favorite, the same order as the tab indices 0, 1 and 2.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    int currentTab = 0;
    int mIndex = 0;

    private void requestOrderData(String url) {
        // Sends the request with the builder calls setUrl(url) and setMethod(Request.Method.GET), then send(), and
        // reports the response to ResponseCallback.
        com.android.volley.api.JsonRequest request = new com.android.volley.api.JsonRequest(new ResponseCallback(this));
        request.setUrl(url).setMethod(Request.Method.GET).send();
    }

    /**
     * Accepts only a response with code 2000 and a msg equal to success, ignoring case. Anything
     * else, including text that is not JSON, changes nothing and at most writes a log line.
     */
    final void parseData2(String result) {
        try {
            Logger.d("parseData(OrderGoodsActivity) : str = " + result);
            JSONObject json = new JSONObject(result);
            if (json.getInt("code") == 2000 && json.getString("msg").equalsIgnoreCase("success")) {
                // All three objects are fetched before any fragment is filled. If one key is
                // missing, getJSONObject throws and no tab receives data.
                JSONObject boughtObj = json.getJSONObject("data")
                        .getJSONObject("orderProducts");
                JSONObject cartObj = json.getJSONObject("data")
                        .getJSONObject("cartProducts");
                JSONObject favoriteObj = json.getJSONObject("data")
                        .getJSONObject("favProducts");

                // Each fragment parses inside its own try, so a failure in one list still lets the
                // other two load.
                try { // order data.
                    boughtFragment.parseGoodsData(boughtObj);
                } catch (Exception e) {
                    Logger.d("parseData(catch 01) : exception = " + e);
                }

                try { // shopping cart data.
                    cartFragment.parseGoodsData(cartObj);
                } catch (Exception e) {
                    Logger.d("parseData(catch 02) : exception = " + e);
                }

                try { // user favorite data.
                    favoriteFragment.parseGoodsData(favoriteObj);
                } catch (Exception e) {
                    Logger.d("parseData(catch 03) : exception = " + e);
                }

            }
        } catch (Exception e) {
            Logger.d("parseData() : exception = " + e);
        }
    }

    /**
     * Selects tab 0, 1 or 2: the chosen label gets the highlight color and the others get grey,
     * only its underline is visible, and the pager scrolls to it with animation. Any other index
     * changes nothing.
     */
    final void switchTab(int index) {
        switch (index) {
            case 0:
                boughtText.setTextColor(getResources().getColor(
                        R.color.detail_buy_now));
                cartText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                favoriteText.setTextColor(getResources().getColor(
                        R.color.color_999999));

                boughtLine.setVisibility(View.VISIBLE);
                cartLine.setVisibility(View.GONE);
                favoriteLine.setVisibility(View.GONE);
                viewPager.setCurrentItem(0, true);
                break;

            case 1:
                boughtText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                cartText.setTextColor(getResources().getColor(
                        R.color.detail_buy_now));
                favoriteText.setTextColor(getResources().getColor(
                        R.color.color_999999));

                boughtLine.setVisibility(View.GONE);
                cartLine.setVisibility(View.VISIBLE);
                favoriteLine.setVisibility(View.GONE);
                viewPager.setCurrentItem(1, true);
                break;

            case 2:
                boughtText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                cartText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                favoriteText.setTextColor(getResources().getColor(
                        R.color.detail_buy_now));

                boughtLine.setVisibility(View.GONE);
                cartLine.setVisibility(View.GONE);
                favoriteLine.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2, true);
                break;
        }
    }

    /**
     * The adapter is attached before the fragments exist; initView notifies it once they have been
     * added.
     */
    private void setupViewPager() {
        viewPager.setAdapter(new TabPagerAdapter(this,
                getSupportFragmentManager()));

        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void initData() {
        // Asks for the first page with up to 100 products; the path is passed to UrlBuilder
        // together with a base address.
        String url = "api/comment?action=getUserProducts&page=1&pageSize=100";
        url = UrlBuilder.buildUrl(url, "http://api.shop.example");
        Logger.d("initData(OrderGoodsActivity) : url = " + url);
        requestOrderData(url);
    }

    private void initView() {

        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        tabBought = (RelativeLayout) findViewById(R.id.tab_bought);
        tabBought.setOnClickListener(this);

        boughtText = (TextView) findViewById(R.id.bought_txt);
        boughtLine = (TextView) findViewById(R.id.bought_line);

        tabCart = (RelativeLayout) findViewById(R.id.tab_cart);
        tabCart.setOnClickListener(this);

        cartText = (TextView) findViewById(R.id.cart_txt);
        cartLine = (TextView) findViewById(R.id.cart_line);

        tabFavorite = (RelativeLayout) findViewById(R.id.tab_favorite);
        tabFavorite.setOnClickListener(this);

        favoriteText = (TextView) findViewById(R.id.favorite_txt);
        favoriteLine = (TextView) findViewById(R.id.favorite_line);

        viewPager = (ViewPager) findViewById(R.id.fragment_view_pager);
        // A limit of 3 is more than the two neighbours any of the three pages can have, so no page
        // is destroyed when it leaves the screen.
        viewPager.setOffscreenPageLimit(3);
        setupViewPager();

        boughtFragment = new OrderGoodsFragment();
        fragments.add(boughtFragment);

        cartFragment = new OrderGoodsFragment();
        fragments.add(cartFragment);

        favoriteFragment = new OrderGoodsFragment();
        fragments.add(favoriteFragment);

        // The adapter was set before the fragments were added, so it is told the data changed once
        // all three are in place.
        viewPager.getAdapter().notifyDataSetChanged();
        Logger.d("initView() : pageSize = " + viewPager.getAdapter().getCount());

    }

    /**
     * Each tab case does the same work as the matching switchTab branch: tab_bought is index 0,
     * tab_cart is 1 and tab_favorite is 2.
     */
    @Override
    public void onClick(View v) {
        Logger.d("onClick() : v = " + v);
        Bundle bundle = new Bundle();
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.tab_bought:
                boughtText.setTextColor(getResources().getColor(
                        R.color.detail_buy_now));
                cartText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                favoriteText.setTextColor(getResources().getColor(
                        R.color.color_999999));

                boughtLine.setVisibility(View.VISIBLE);
                cartLine.setVisibility(View.GONE);
                favoriteLine.setVisibility(View.GONE);
                viewPager.setCurrentItem(0, true);
                break;

            case R.id.tab_cart:
                boughtText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                cartText.setTextColor(getResources().getColor(
                        R.color.detail_buy_now));
                favoriteText.setTextColor(getResources().getColor(
                        R.color.color_999999));

                boughtLine.setVisibility(View.GONE);
                cartLine.setVisibility(View.VISIBLE);
                favoriteLine.setVisibility(View.GONE);
                viewPager.setCurrentItem(1, true);
                break;

            case R.id.tab_favorite:
                boughtText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                cartText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                favoriteText.setTextColor(getResources().getColor(
                        R.color.detail_buy_now));

                boughtLine.setVisibility(View.GONE);
                cartLine.setVisibility(View.GONE);
                favoriteLine.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2, true);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_goods_activity);
        // initView must run before initData so the three fragment fields are set before any
        // response reaches parseData2.
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

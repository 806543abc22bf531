/*
 * Builds the home screen's search header and a server-driven tab strip over a ViewPager. onCreate
 * records the screen size and an optional "search" parcelable. onCreateView clears the tab lists,
 * wires the search bar, the scanner button and the pager, then sends the nav request. parseNav
 * takes the nav response body and, through addPage, turns each entry of nav_show into a tab label
 * looked up in nav plus one of eight prebuilt page fragments. Tabs and fragments are added
 * together, so a tab's child index in navLayout also indexes its page in fragments, and selectTab
 * restyles the strip by that index.
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.b5m.core.image.ImageLoader;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.DisplayUtils;
import com.b5m.korea.R;
import com.b5m.korea.activity.ScannerActivity;
import com.b5m.korea.activity.SearchTopActivity;
import com.b5m.core.commons.UrlBuilder;
import com.b5m.korea.modem.Search;
import com.b5m.korea.utils.Logger;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeContainerFragment extends TabFragment implements View.OnClickListener {
    
    // header view
    private RelativeLayout searchBar;
    private SimpleDraweeView leftImage;
    private View rightImage;
    private View centerLayout;
    private TextView searchKey;
    /**
     * Read in onCreate only when a "search" argument exists; when present, its img is shown in the
     * search bar's left image.
     */
    private Search searchData;
    
    // navigation bar
    HorizontalScrollView scrollView;
    LinearLayout navLayout;
    LayoutInflater mInflater;
    ViewPager viewPager;
    /**
     * navNames holds every label in server order, navShowIndexes the shown indexes as strings, and
     * fragments one page per shown tab, in tab order.
     */
    ArrayList<String> navNames = new ArrayList<String>();
    ArrayList<String> navShowIndexes = new ArrayList<String>();
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    // normal and selected text colors
    int textColor;
    int selectedColor;
    
    int tabIndex = 0;
    /**
     * One instance per possible page; addPage picks among them by index, and the four
     * HomeCommonFragment pages are told apart only by the category set on them.
     */
    HomeCommonFragment homePage = new HomeCommonFragment();
    HomeHaiWaiFragment haiWaiPage = new HomeHaiWaiFragment();
    HomeDiscoverFragment discoverPage = new HomeDiscoverFragment();
    HomeCommonFragment beautyPage = new HomeCommonFragment();
    HomeCommonFragment babyPage = new HomeCommonFragment();
    HomeCommonFragment healthPage = new HomeCommonFragment();
    HomeCommonFragment homeLivingPage = new HomeCommonFragment();
    HomeFuShiFragment fuShiPage = new HomeFuShiFragment();
    
    boolean[] pageLoaded = {true, false, false, false, false, false, false, false};
    int mIndex = 0;
    
    private void loadNav(String url) {
        // The reply goes to NavResponseListener, which is given this fragment.
        new com.android.volley.api.JsonRequest(new NavResponseListener(this)).setUrl(url).setMethod(Request.Method.GET).send();
    }

    
    /**
     * Expects {val:{nav:[labels], nav_show:[indexes]}}. Every label is stored before any tab is
     * built, because addPage looks each shown index up in navNames. For example, nav ["A","B","C"]
     * with nav_show ["2","0"] gives tabs C then A, with A drawn selected.
     */
    final void parseNav(String navContent) {
        try {
            JSONObject object = new JSONObject(navContent);
            JSONObject val = object.getJSONObject("val");
            JSONArray navArray = val.getJSONArray("nav");
            JSONArray navNumberArray = val.getJSONArray("nav_show");
            
            String obj;
            for (int i = 0; i < navArray.length(); i++) {
                obj = navArray.getString(i);
                navNames.add(obj);
                Logger.d("parseData() : navArray.obj = " + obj);
            }
            
            int i;
            for (i = 0; i < navNumberArray.length(); i++) {
                obj = navNumberArray.getString(i);
                navShowIndexes.add(obj);
                Logger.d("parseData() : navNumberArray.obj = " + obj);
                addPage(obj);
            }
            // The adapter is told only once, after parsing ends or fails, so the pager sees tabs
            // and fragments with equal counts.
        } catch (Exception ex) {
            // A malformed body or a missing key stops parsing, and tabs added before the error
            // stay.
            Logger.d("HomeContainerFragment.parseData() : exception = " + ex);
        } finally {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    private void initViews(View v) {
        searchBar = (RelativeLayout) v.findViewById(R.id.home_search_bar);
        searchBar.setOnClickListener(this);
        leftImage = (SimpleDraweeView) searchBar.findViewById(R.id.leftImageView);
        // Without a search argument the left image keeps its layout default.
        if (searchData != null) {
            leftImage.setAspectRatio(0.05f);
            ImageLoader.getInstance().display(leftImage, searchData.img);
        }
        rightImage = searchBar.findViewById(R.id.rightImageView);
        rightImage.setOnClickListener(this);
        centerLayout = searchBar.findViewById(R.id.center_rl);
        searchKey = (TextView) centerLayout.findViewById(R.id.search_key_value);
        
        // navigation bar 
        scrollView = (HorizontalScrollView) v.findViewById(R.id.scroll_view);
        navLayout = (LinearLayout) v.findViewById(R.id.parent_ll);
        // addNavTab runs later, when the network reply arrives, and it needs this inflater and
        // navLayout.
        mInflater = LayoutInflater.from(getActivity());
        
        viewPager = (ViewPager) v.findViewById(R.id.fragment_view_pager);
        // Seven pages on each side is enough to keep all eight possible pages alive, so switching
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(7);
        initViewPager();
        
        // normal and selected text colors
        textColor = getResources().getColor(R.color.text_color);
        selectedColor = getResources().getColor(R.color.default_bhp_color);
    }
    
    /**
     * Maps a shown index from "0" to "7" to its label and page; any other value adds neither, so
     * the tab and fragment counts stay equal. Index "0" is always added as the selected tab,
     * whatever its position. An index past the end of navNames throws before anything is added,
     * and parseNav catches it.
     */
    private void addPage(String lastNavStr) {
        if (lastNavStr.equalsIgnoreCase("0")) {
            addNavTab(navNames.get(Integer.parseInt(lastNavStr)), SELECTED);
            fragments.add(homePage);
        } else if (lastNavStr.equalsIgnoreCase("1")) {
            addNavTab(navNames.get(Integer.parseInt(lastNavStr)), NORMAL);
            fragments.add(haiWaiPage);
        } else if (lastNavStr.equalsIgnoreCase("2")) {
            addNavTab(navNames.get(Integer.parseInt(lastNavStr)), NORMAL);
            fragments.add(discoverPage);
        } else if (lastNavStr.equalsIgnoreCase("3")) {
            addNavTab(navNames.get(Integer.parseInt(lastNavStr)), NORMAL);
            // The category string set here is the only thing that distinguishes this instance from
            // the other HomeCommonFragment pages.
            beautyPage.setCategory("meizhuang");
            fragments.add(beautyPage);
        } else if (lastNavStr.equalsIgnoreCase("4")) {
            addNavTab(navNames.get(Integer.parseInt(lastNavStr)), NORMAL);
            babyPage.setCategory("muying");
            fragments.add(babyPage);
        } else if (lastNavStr.equalsIgnoreCase("5")) {
            addNavTab(navNames.get(Integer.parseInt(lastNavStr)), NORMAL);
            healthPage.setCategory("jiankang");
            fragments.add(healthPage);
        } else if (lastNavStr.equalsIgnoreCase("6")) {
            addNavTab(navNames.get(Integer.parseInt(lastNavStr)), NORMAL);
            homeLivingPage.setCategory("jiaju");
            fragments.add(homeLivingPage);
        } else if (lastNavStr.equalsIgnoreCase("7")) {
            addNavTab(navNames.get(Integer.parseInt(lastNavStr)), NORMAL);
            fragments.add(fuShiPage);
        }
    }
    
    final int NORMAL = 0;
    final int SELECTED = 1;
    
    /**
     * First resets every tab to the normal color with its underline hidden, then highlights index.
     * Tabs are about a fifth of the screen wide, so indexes below 4 scroll the strip back to the
     * start and later ones scroll it to its right end. For example, a 1620 px strip on a 1080 px
     * screen scrolls to x = 540.
     */
    final void selectTab(int index) {
        // change state of text view
        for (int i = 0; i < navLayout.getChildCount(); i++) {
            TextView txtView = (TextView) navLayout.getChildAt(i).findViewById(R.id.txt);
            txtView.setTextColor(textColor);
            TextView txtLine = (TextView) navLayout.getChildAt(i).findViewById(R.id.line);
            txtLine.setVisibility(View.GONE);
        }
        TextView txt = (TextView) navLayout.getChildAt(index).findViewById(R.id.txt);
        txt.setTextColor(selectedColor);
        TextView txt2 = (TextView) navLayout.getChildAt(index).findViewById(R.id.line);
        txt2.setVisibility(View.VISIBLE);
        
        // scroll view to position
        if (index < 4) {
            scrollView.scrollTo(0, 0);
        } else {
            scrollView.scrollTo(navLayout.getWidth() - screenWidth, 0);
        }
    }

    /**
     * add tab to navLayout
     * @param text the text sequence to be hold in textview
     * @param state SELECTED if the tab is selected, NORMAL otherwise
     */
    private void addNavTab(String text, final int state) {
        View view = mInflater.inflate(R.layout.head_tab_layout, null); 
        TextView txt = (TextView) view.findViewById(R.id.txt);
        txt.setText(text);
        txt.setTextColor(state == SELECTED ? selectedColor : textColor);
        
        TextView line = (TextView) view.findViewById(R.id.line);
        line.setVisibility(state == SELECTED ? View.VISIBLE : View.GONE);
        
        // if text view is four characters
        double factor = 1.0;
        if (txt.length() == 4) {
            factor *= 1.3;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) txt.getLayoutParams();
        lp.width = (int) (screenWidth * 0.2 * factor);
        lp.height = (int) (screenHeight * 0.06);
        txt.setLayoutParams(lp);
        Logger.d("getView() : lp.width = " + lp.width + ", lp.height = " + lp.height);
        
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) line.getLayoutParams();
        lp2.width = (int) (screenWidth * 0.16);
        line.setLayoutParams(lp2);
        navLayout.addView(view);
        
        // This is the child's position in navLayout; it matches the page's position in fragments
        // because addPage adds both in the same call.
        int index = navLayout.getChildCount() - 1;
        view.setOnClickListener(new TabClickListener(this, index));
    }
    
    private void initViewPager() {
        // The adapter is handed this fragment, and parseNav calls notifyDataSetChanged on it after
        // the tab lists change.
        NavPagerAdapter navPagerAdapter = new NavPagerAdapter(this, ((FragmentActivity) getActivity())
                .getSupportFragmentManager());
        
        viewPager.setAdapter(navPagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }
    
    private void initNavData() {
        String url = UrlBuilder.buildUrl("v1/portal/nav?is_assoc=1", "http://shop.example");
        Logger.d("initData() : url = " + url);
        loadNav(url);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_container_fragment, container, false);
        // The fragment instance can outlive its view, so lists left from an earlier view are
        // cleared before the new request refills them; otherwise the tabs and pages would be added
        // twice.
        navNames.clear();
        navShowIndexes.clear();
        fragments.clear();
        initViews(view);
        initNavData();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
        case R.id.home_search_bar:
            ActivityLauncher.start(getActivity(), SearchTopActivity.class);
            break;
            
        case R.id.rightImageView:
            ActivityLauncher.start(getActivity(), ScannerActivity.class);
            break;
            
        default:
            break;
        }
    }
    
    /**
     * These are filled in onCreate, which runs before onCreateView, so addNavTab sizes tabs from
     * the real screen size rather than 0.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = DisplayUtils.getScreenWidth();
        screenHeight = DisplayUtils.getScreenHeight();
        
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            searchData = (Search) arguments.getParcelable("search");
        }
        
    }
}

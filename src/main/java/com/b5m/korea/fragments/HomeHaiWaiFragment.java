/*
 * Builds a scrolling storefront page from one floor-list response. The page has an auto-looping
 * banner pager, a grid of quick-entry icons, and five sections, each a tappable header image above
 * a product grid. onCreateView wires the views, then loadHomeData fetches a single JSON document
 * whose body goes to parseAllData3. That method runs parseData3 once per tag for the banner, the
 * icons and the first two sections, then hands the same string to mHandler, which parses sections
 * three to five two seconds later. parseData3 fills the shared lists and link fields that the
 * adapters and click listeners read, and mHandler also advances the banner every 3.5 seconds.
 * Pull-to-refresh waits two seconds, empties all of that state through clearData, then fetches
 * again.
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.adapter.IconAdapter;
import com.b5m.korea.adapter.SaleAdapter;
import com.b5m.korea.model.IconItem;
import com.b5m.korea.model.ProductInfo;
import com.b5m.korea.model.SaleItem;
import com.b5m.core.commons.UrlBuilder;
import com.b5m.korea.detail.tracking.EventType;
import com.b5m.korea.detail.tracking.StatsTracker;
import com.b5m.korea.utils.Logger;
import com.b5m.korea.views.NoScrollGridView;
import com.b5m.korea.views.pullDownScrollView.ElasticEffect;
import com.b5m.korea.views.pullDownScrollView.PullDownScrollView;
import com.b5m.korea.views.pullDownScrollView.PullDownScrollView.RefreshListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeHaiWaiFragment extends Fragment implements OnClickListener, RefreshListener
{
	PullDownScrollView refreshView;
	ViewPager bannerPager;
	Fragment homeFragment;
	/**
	 * Banner pages in display order. With two or more banners, the last entry is an extra copy of
	 * the first, so the pager holds mBannerSize + 1 pages.
	 */
	ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	/**
	 * Banner count from the response, not counting the appended copy. The page listener compares
	 * the current page with it to wrap around, and the handler checks it to decide whether to
	 * auto-advance.
	 */
	int mBannerSize = 0;
	int mGoodsCount = 0;
	private LinearLayout iconPackLayout;
	/**
	 * Shared with the IconAdapter built in initView, so parseData3 adds here and then only needs
	 * to notify that adapter.
	 */
	private List<IconItem> iconItems = new ArrayList<IconItem>();
	private GridView iconGrid;
	private IconAdapter iconAdapter;
	private SimpleDraweeView navImage1;
	/**
	 * Target of the first section header. The nav_01 parse sets it and the header tap reads it. It
	 * is null before that parse and after clearData. The other navLink fields work the same way
	 * for their own sections.
	 */
	String navLink1 = null;
	/**
	 * Products of the first section, wrapped by goodsAdapter1. The list_01 parse appends to it and
	 * clearData empties it.
	 */
	private List<SaleItem> goodsList1 = new ArrayList<SaleItem>();
	private NoScrollGridView goodsGrid1;
	private SaleAdapter goodsAdapter1;
	private SimpleDraweeView navImage2;
	String navLink2 = null;
	private List<SaleItem> goodsList2 = new ArrayList<SaleItem>();
	private NoScrollGridView goodsGrid2;
	private SaleAdapter goodsAdapter2;
	private SimpleDraweeView navImage3;
	String navLink3 = null;
	private List<SaleItem> goodsList3 = new ArrayList<SaleItem>();
	private NoScrollGridView goodsGrid3;
	private SaleAdapter goodsAdapter3;
	private SimpleDraweeView navImage4;
	String navLink4 = null;
	private List<SaleItem> goodsList4 = new ArrayList<SaleItem>();
	private NoScrollGridView goodsGrid4;
	private SaleAdapter goodsAdapter4;
	private SimpleDraweeView navImage5;
	String navLink5 = null;
	private List<SaleItem> goodsList5 = new ArrayList<SaleItem>();
	private NoScrollGridView goodsGrid5;
	private SaleAdapter goodsAdapter5;
	/**
	 * Read in onCreate. parseData3 derives the icon panel height and the header image heights from
	 * the width.
	 */
	int screenWidth = 0;
	int screenHeight = 0;
	public static int pageIndex = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.home_haiwai_fragment, container, false);
		initView(view);

		// The response arrives later through the callback in requestData, so the grids stay empty
		// until it is parsed.
		loadHomeData(false);
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeFragment = this;
        // Read here, before onCreateView runs, so the width is ready by the time any parse sizes
        // views.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth=display.getWidth();
        screenHeight=display.getHeight();
	}

	/**
	 * Finds every view, binds each grid to the list it will show, and installs the header tap
	 * handlers. It must run before any parse, because parseData3 and clearData use these fields
	 * without null checks.
	 */
	private void initView(View v)
	{
		refreshView = (PullDownScrollView) v.findViewById(R.id.refresh_root);
		// Pull-down gestures call onRefresh on this fragment.
		refreshView.setRefreshListener(this);
		refreshView.setPullDownElastic(new ElasticEffect(getActivity()));

		bannerPager = (ViewPager) v.findViewById(R.id.banner_pager);
		// Set up before any banner data exists; the pager shows zero pages until parseData3 adds
		// fragments.
		initBanner();

		iconPackLayout = (LinearLayout) v.findViewById(R.id.icon_pack_layout);
		iconGrid = (GridView) v.findViewById(R.id.icon_list);
		iconAdapter = new IconAdapter(getActivity(), iconItems);
		iconGrid.setAdapter(iconAdapter);
		
		//1
		navImage1 = (SimpleDraweeView)v.findViewById(R.id.goods_nav_01);
		// navLink1 is read at tap time, so the tap opens whatever the latest nav_01 parse stored;
		// before that, the extras carry a null url. Headers two to five follow the same
		// track-then-launch steps with their own position label and link field.
		navImage1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				ProductInfo item = new ProductInfo();
				item.page = "首页";
				item.section = "海外代购";
				item.position = "分类01";
				item.label = navLink1;
				StatsTracker.track(EventType.EVENT_CLICK, item.page, item.section, item.position, item.label);
				
				Bundle extras = new Bundle();
		        extras.putString("url", navLink1);
				ActivityLauncher.launch(getActivity(), ActionActivity.class, extras);
			}
		});
		goodsGrid1 = (NoScrollGridView) v.findViewById(R.id.goods_list_01);
		// Holds goodsList1 itself rather than a copy, so appends made by parseData3 show after
		// notifyDataSetChanged.
		goodsAdapter1 = new SaleAdapter(getActivity(), goodsList1, null);
		goodsGrid1.setAdapter(goodsAdapter1);
		
		//2
		navImage2 = (SimpleDraweeView)v.findViewById(R.id.goods_nav_02);
		navImage2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				ProductInfo item = new ProductInfo();
				item.page = "首页";
				item.section = "海外代购";
				item.position = "分类02";
				item.label = navLink2;
				StatsTracker.track(EventType.EVENT_CLICK, item.page, item.section, item.position, item.label);
				
				Bundle extras = new Bundle();
		        extras.putString("url", navLink2);
				ActivityLauncher.launch(getActivity(), ActionActivity.class, extras);
			}
		});
		goodsGrid2 = (NoScrollGridView) v.findViewById(R.id.goods_list_02);
		goodsAdapter2 = new SaleAdapter(getActivity(), goodsList2, null);
		goodsGrid2.setAdapter(goodsAdapter2);
		
		//3
		navImage3 = (SimpleDraweeView)v.findViewById(R.id.goods_nav_03);
		navImage3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				ProductInfo item = new ProductInfo();
				item.page = "首页";
				item.section = "海外代购";
				item.position = "分类03";
				item.label = navLink3;
				StatsTracker.track(EventType.EVENT_CLICK, item.page, item.section, item.position, item.label);
				
				Bundle extras = new Bundle();
		        extras.putString("url", navLink3);
				ActivityLauncher.launch(getActivity(), ActionActivity.class, extras);
			}
		});
		goodsGrid3 = (NoScrollGridView) v.findViewById(R.id.goods_list_03);
		goodsAdapter3 = new SaleAdapter(getActivity(), goodsList3, null);
		goodsGrid3.setAdapter(goodsAdapter3);
		
		//4
		navImage4 = (SimpleDraweeView)v.findViewById(R.id.goods_nav_04);
		navImage4.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				ProductInfo item = new ProductInfo();
				item.page = "首页";
				item.section = "海外代购";
				item.position = "分类04";
				item.label = navLink4;
				StatsTracker.track(EventType.EVENT_CLICK, item.page, item.section, item.position, item.label);
				
				Bundle extras = new Bundle();
		        extras.putString("url", navLink4);
				ActivityLauncher.launch(getActivity(), ActionActivity.class, extras);
			}
		});
		goodsGrid4 = (NoScrollGridView) v.findViewById(R.id.goods_list_04);
		goodsAdapter4 = new SaleAdapter(getActivity(), goodsList4, null);
		goodsGrid4.setAdapter(goodsAdapter4);
		
		//5
		navImage5 = (SimpleDraweeView)v.findViewById(R.id.goods_nav_05);
		navImage5.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				ProductInfo item = new ProductInfo();
				item.page = "首页";
				item.section = "海外代购";
				item.position = "分类05";
				item.label = navLink5;
				StatsTracker.track(EventType.EVENT_CLICK, item.page, item.section, item.position, item.label);
				
				Bundle extras = new Bundle();
		        extras.putString("url", navLink5);
				ActivityLauncher.launch(getActivity(), ActionActivity.class, extras);
			}
		});
		goodsGrid5 = (NoScrollGridView) v.findViewById(R.id.goods_list_05);
		goodsAdapter5 = new SaleAdapter(getActivity(), goodsList5, null);
		goodsGrid5.setAdapter(goodsAdapter5);
		
		// Keeps the icon and product grids from taking focus.
		iconGrid.setFocusable(false);
		goodsGrid1.setFocusable(false);
		goodsGrid2.setFocusable(false);
		goodsGrid3.setFocusable(false);
		goodsGrid4.setFocusable(false);
		goodsGrid5.setFocusable(false);
	}

	/**
	 * Sends a GET for url and reads the response body as a string. A tag of "all" sends the body
	 * to parseAllData3; any other tag parses it as one floor through parseData3. loadHomeData, the
	 * only caller shown, passes "all".
	 */
	private void requestData(String url,final String tag,final boolean isFirstData)
	{
		new com.android.volley.api.JsonRequest(new ResponseListener2() 
		{
			@Override
			public void onResponse(BaseResponse2 response) 
			{
				String str = response.json;
				Logger.d("requestData() : str = " + str + ", tag = " + tag);
				if(tag.equalsIgnoreCase("all"))
					parseAllData3(str);
				else
					parseData3(str,tag);
			}
	    }).setUrl(url).setMethod(Request.Method.GET).send();
	}

	private void loadHomeData(boolean isFirstData)
	{
		// One request returns every floor of the page. Each parse step reads its own section out
		// of this single response.
		String apiUrl = UrlBuilder.buildUrl("api/korea?action=ActivityListFloor&activitySign=home_page_haiwai&is_assoc=1", "http://api.shop.example");
		Logger.d("initData() : url = " + apiUrl);
		requestData(apiUrl,"all",isFirstData);
	}
	
	/**
	 * Resets everything parseData3 fills, so a reload starts from empty. It cancels the pending
	 * auto-advance, drops the banner pages and counts, and empties the icon list and each
	 * section's image, link and products. Only the banner adapter is notified here; the icon and
	 * product grids refresh when the next parse notifies their adapters.
	 */
	final void clearData()
	{
		// Removed first so that a queued advance does not move a pager that is about to lose all
		// its pages.
		mHandler.removeMessages(1);
		mFragments.clear();
		bannerPager.getAdapter().notifyDataSetChanged();
		mBannerSize = 0;
		mGoodsCount = 0;
		
		iconItems.clear();
		
		navImage1.setImageURI(null);
		navLink1 = null;
		goodsList1.clear();
		
		navImage2.setImageURI(null);
		navLink2 = null;
		goodsList2.clear();
		
		navImage3.setImageURI(null);
		navLink3 = null;
		goodsList3.clear();
		
		navImage4.setImageURI(null);
		navLink4 = null;
		goodsList4.clear();
		
		navImage5.setImageURI(null);
		navLink5 = null;
		goodsList5.clear();
	}

	private void initBanner()
	{
		// Pages come straight from mFragments, so fragments that parseData3 adds appear once
		// notifyDataSetChanged is called.
		bannerPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) 
            {
            	if(mFragments != null && i<mFragments.size())
            		return mFragments.get(i);
            	else
            		return null;
            }

            @Override
            public int getCount() 
            {
            	if(mFragments != null)
            		return mFragments.size();
            	else
            		return 0;
            }

            @Override
            public int getItemPosition(Object object)
            {
            	// POSITION_NONE marks every page as changed, so notifyDataSetChanged rebuilds all
            	// pages. The default keeps pages the adapter already made, which would leave old
            	// banners in place after clearData and a refill.
            	return POSITION_NONE;
            }
        });
		
		bannerPager.setOnPageChangeListener(new OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int state) 
			{
				// When a scroll settles, the pager wraps from the appended copy back to page 0 and
				// restarts the timer. Example: 3 banners give pages 0 to 3, where page 3 copies
				// page 0. Landing on 3 equals mBannerSize, so the pager jumps to 0 without
				// animation and the viewer sees no change.
				if(state == ViewPager.SCROLL_STATE_IDLE)
				{
					if(mBannerSize>1)
					{
						if(bannerPager.getCurrentItem()==mBannerSize)
						{
							bannerPager.setCurrentItem(0, false);
						}
						// Removing first stops a settle from stacking a second pending advance on
						// top of one already queued.
						mHandler.removeMessages(1);
						mHandler.sendEmptyMessageDelayed(1, 3500L);
					}
				}
				else if(state == ViewPager.SCROLL_STATE_DRAGGING)
				{
					// A drag cancels auto-advance so it cannot pull the page away mid-swipe. The
					// timer restarts when the drag settles to idle.
					mHandler.removeMessages(1);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) 
			{
		
			}

			@Override
			public void onPageSelected(int position) 
			{
			
			}});
	}

	/**
	 * Builds a fresh JSONObject from str on every call and handles the one floor named by tag,
	 * matched ignoring case; an unknown tag does nothing. List floors append items and notify
	 * their adapter, while header floors size the image, load it and store the link. A missing key
	 * or a non-JSON string throws into the catch below. Because each floor is a separate call, one
	 * bad floor does not stop the others.
	 */
	final void parseData3(String str,String tag)
	{
		int i = 0;
		Logger.d("parseAllData() : tag = " + tag + ", str = " + str);
		try
		
		{
			if(tag.equalsIgnoreCase("banner"))
			{
				JSONObject parseobj = new JSONObject(str);
				// Path is val.homehaiwaibanner.floorData.picList, and each entry needs picUrl and
				// picGoto.
				JSONArray dateArray = parseobj.getJSONObject("val").getJSONObject("homehaiwaibanner").getJSONObject("floorData").getJSONArray("picList");
				mBannerSize = dateArray.length();
				Logger.d("parseData() : mBannerSize = " + mBannerSize);
				for (i = 0; i < mBannerSize; ++i)
				{
		            BannerFragment f = new BannerFragment();
		            JSONObject oj = dateArray.getJSONObject(i);
		            String image_url = oj.getString("picUrl");
		            String image_link = oj.getString("picGoto");
		            // Each banner's tracking label is its link.
		            ProductInfo item = new ProductInfo();
					item.page = "首页";
					item.section = "海外代购";
					item.position = "轮播banner";
					item.label = image_link;
		            f.setData(image_url,image_link,item);
		            mFragments.add(f);
		        }
				
				//两张以上轮播，需要在最后添加一个跟第一个一样的item
				if(mBannerSize>=2)
				{
					// The copy's tracking label comes from the first entry's name field instead of
					// its link. If name is missing, getString throws, so the copy and the
					// auto-advance start are skipped and control goes to the catch block.
					BannerFragment f = new BannerFragment();
		            JSONObject oj = dateArray.getJSONObject(0);
		            String image_url = oj.getString("picUrl");
		            String image_link = oj.getString("picGoto");
		            String title = oj.getString("name");
		            ProductInfo item = new ProductInfo();
					item.page = "首页";
					item.section = "海外代购";
					item.position = "轮播banner";
					item.label = title;
		            f.setData(image_url,image_link,item);
		            mFragments.add(f);
				}
				bannerPager.getAdapter().notifyDataSetChanged();
	            
	            //设置自动运行的handler
	            if(mBannerSize>1)
	            {
	            	// Starts the loop that message 1 in mHandler keeps going; the page listener
	            	// restarts it after each settle.
	            	mHandler.sendEmptyMessageDelayed(1, 3500L);
	            }
			}
			else if(tag.equalsIgnoreCase("fast"))
			{
				JSONObject parseobj = new JSONObject(str);
				JSONArray dateArray = parseobj.getJSONObject("val").getJSONObject("homehaiwaifast").getJSONObject("floorData").getJSONArray("picList");
				int iconSize = dateArray.length();
				// The cast assumes the icon panel's parent is a LinearLayout; any other parent
				// makes it throw into the catch block.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)iconPackLayout.getLayoutParams();
				// Four icons per row, each row as tall as a quarter of the screen width. Rows are
				// counted rounding up, so a partial row adds height too. Example: width 1080 with
				// 7 or 8 icons gives 270 * 2 = 540.
				lp.height = (int)((0.25*screenWidth)*((iconSize+3)/4));
				iconPackLayout.setLayoutParams(lp);
				Logger.d("parseData() : iconSize = " + iconSize + ", lp.height = " + lp.height);
				for (i = 0; i < iconSize; ++i)
				{
					JSONObject oj = dateArray.getJSONObject(i);
					String title = oj.getString("name");
					String img = oj.getString("picUrl");
					String link = oj.getString("picGoto");
					// is_use_name is optional. When it is absent or not an integer, the inner
					// catch keeps the default 2 and the icon is still added.
					int state = 2;
					try
					{
						state = oj.getInt("is_use_name");
					}
					catch(Exception e)
					{
						
					}
					
					IconItem item = new IconItem();
					item.name = title;
					item.state = state;
					item.image = img;
					item.url = link;
					item.trackInfo.page= "首页";
					item.trackInfo.section= "海外代购";
					item.trackInfo.position= "快速入口";
					item.trackInfo.label = title;
					iconItems.add(item);
				}
				iconAdapter.notifyDataSetChanged();
			}
			else if(tag.equalsIgnoreCase("nav_01"))
			{
				JSONObject parseobj = new JSONObject(str);
				// The first header reads picUrl and picGoto from
				// val.homehaiwaigoodsnav_1.floorData; nav_02 to nav_05 read the matching
				// homehaiwaigoodsnav_N objects.
				String imageUrl = parseobj.getJSONObject("val").getJSONObject("homehaiwaigoodsnav_1").getJSONObject("floorData").getString("picUrl");
				
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)navImage1.getLayoutParams();
				// Header height is the width divided by 6.25, truncated: a width of 1080 gives
				// 172.8, so 172.
				lp.height = (int)((screenWidth/6.25));
				navImage1.setLayoutParams(lp);
				ImageLoader.getInstance().display(navImage1, imageUrl);
				// Stored after the image is shown. If picGoto is missing, the image still appears,
				// but the link keeps its earlier value (null after clearData).
				navLink1 = parseobj.getJSONObject("val").getJSONObject("homehaiwaigoodsnav_1").getJSONObject("floorData").getString("picGoto");
			}
			else if(tag.equalsIgnoreCase("list_01"))
			{
				JSONObject parseobj = new JSONObject(str);
				// Products come from val.homehaiwaigoodslist_1.floorData.productList. Every entry
				// needs all five string fields; a missing one ends the loop at that entry, and the
				// items already added stay.
				JSONArray dateArray = parseobj.getJSONObject("val").getJSONObject("homehaiwaigoodslist_1").getJSONObject("floorData").getJSONArray("productList");
				int goodSize = dateArray.length();
				Logger.d("parseData() : goodSize = " + goodSize);
				for (i = 0; i < goodSize; ++i)
				{
					JSONObject oj = dateArray.getJSONObject(i);
					String image = oj.getString("productImg");
					String nation_img = oj.getString("productCountryIcon");
					String title = oj.getString("productTitle");
					String price = oj.getString("productPrice");
					String link = oj.getString("productUrl");
					
					SaleItem item = new SaleItem();
					item.image = image;
					item.nation_image = nation_img;
					item.title = title;
					item.salePrice = price;
					item.url = link;
					
					// Items are only appended here, and only clearData empties the list. Parsing
					// the same floor twice without it lists every product twice.
					goodsList1.add(item);
				}
				goodsAdapter1.notifyDataSetChanged();
			}
			else if(tag.equalsIgnoreCase("nav_02"))
			{
				JSONObject parseobj = new JSONObject(str);
				String imageUrl = parseobj.getJSONObject("val").getJSONObject("homehaiwaigoodsnav_2").getJSONObject("floorData").getString("picUrl");
				
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)navImage2.getLayoutParams();
				lp.height = (int)((screenWidth/6.25));
				navImage2.setLayoutParams(lp);
				ImageLoader.getInstance().display(navImage2, imageUrl);
				navLink2 = parseobj.getJSONObject("val").getJSONObject("homehaiwaigoodsnav_2").getJSONObject("floorData").getString("picGoto");
			}
			else if(tag.equalsIgnoreCase("list_02"))
			{
				JSONObject parseobj = new JSONObject(str);
				// Same shape as list_01, read from homehaiwaigoodslist_2; list_03 to list_05
				// follow with their own keys.
				JSONArray dateArray = parseobj.getJSONObject("val").getJSONObject("homehaiwaigoodslist_2").getJSONObject("floorData").getJSONArray("productList");
				int goodSize = dateArray.length();
				Logger.d("parseData() : goodSize = " + goodSize);
				for (i = 0; i < goodSize; ++i)
				{
					JSONObject oj = dateArray.getJSONObject(i);
					String image = oj.getString("productImg");
					String nation_img = oj.getString("productCountryIcon");
					String title = oj.getString("productTitle");
					String price = oj.getString("productPrice");
					String link = oj.getString("productUrl");
					
					SaleItem item = new SaleItem();
					item.image = image;
					item.nation_image = nation_img;
					item.title = title;
					item.salePrice = price;
					item.url = link;
					
					goodsList2.add(item);
				}
				goodsAdapter2.notifyDataSetChanged();
			}
			else if(tag.equalsIgnoreCase("nav_03"))
			{
				JSONObject parseobj = new JSONObject(str);
				String imageUrl = parseobj.getJSONObject("val").getJSONObject("homehaiwaigoodsnav_3").getJSONObject("floorData").getString("picUrl");
				
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)navImage3.getLayoutParams();
				lp.height = (int)((screenWidth/6.25));
				navImage3.setLayoutParams(lp);
				ImageLoader.getInstance().display(navImage3, imageUrl);
				navLink3 = parseobj.getJSONObject("val").getJSONObject("homehaiwaigoodsnav_3").getJSONObject("floorData").getString("picGoto");
			}
			else if(tag.equalsIgnoreCase("list_03"))
			{
				JSONObject parseobj = new JSONObject(str);
				JSONArray dateArray = parseobj.getJSONObject("val").getJSONObject("homehaiwaigoodslist_3").getJSONObject("floorData").getJSONArray("productList");
				int goodSize = dateArray.length();
				Logger.d("parseData() : goodSize = " + goodSize);
				for (i = 0; i < goodSize; ++i)
				{
					JSONObject oj = dateArray.getJSONObject(i);
					String image = oj.getString("productImg");
					String nation_img = oj.getString("productCountryIcon");
					String title = oj.getString("productTitle");
					String price = oj.getString("productPrice");
					String link = oj.getString("productUrl");
					
					SaleItem item = new SaleItem();
					item.image = image;
					item.nation_image = nation_img;
					item.title = title;
					item.salePrice = price;
					item.url = link;
					
					goodsList3.add(item);
				}
				goodsAdapter3.notifyDataSetChanged();
			}
			else if(tag.equalsIgnoreCase("nav_04"))
			{
				JSONObject parseobj = new JSONObject(str);
				String imageUrl = parseobj.getJSONObject("val").getJSONObject("homehaiwaigoodsnav_4").getJSONObject("floorData").getString("picUrl");
				
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)navImage4.getLayoutParams();
				lp.height = (int)((screenWidth/6.25));
				navImage4.setLayoutParams(lp);
				ImageLoader.getInstance().display(navImage4, imageUrl);
				 navLink4 = parseobj.getJSONObject("val").getJSONObject("homehaiwaigoodsnav_4").getJSONObject("floorData").getString("picGoto");
			}
			else if(tag.equalsIgnoreCase("list_04"))
			{
				JSONObject parseobj = new JSONObject(str);
				JSONArray dateArray = parseobj.getJSONObject("val").getJSONObject("homehaiwaigoodslist_4").getJSONObject("floorData").getJSONArray("productList");
				int goodSize = dateArray.length();
				Logger.d("parseData() : goodSize = " + goodSize);
				for (i = 0; i < goodSize; ++i)
				{
					JSONObject oj = dateArray.getJSONObject(i);
					String image = oj.getString("productImg");
					String nation_img = oj.getString("productCountryIcon");
					String title = oj.getString("productTitle");
					String price = oj.getString("productPrice");
					String link = oj.getString("productUrl");
					
					SaleItem item = new SaleItem();
					item.image = image;
					item.nation_image = nation_img;
					item.title = title;
					item.salePrice = price;
					item.url = link;
					
					goodsList4.add(item);
				}
				goodsAdapter4.notifyDataSetChanged();
			}
			else if(tag.equalsIgnoreCase("nav_05"))
			{
				JSONObject parseobj = new JSONObject(str);
				String imageUrl = parseobj.getJSONObject("val").getJSONObject("homehaiwaigoodsnav_5").getJSONObject("floorData").getString("picUrl");
				
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)navImage5.getLayoutParams();
				lp.height = (int)((screenWidth/6.25));
				navImage5.setLayoutParams(lp);
				ImageLoader.getInstance().display(navImage5, imageUrl);
				navLink5 = parseobj.getJSONObject("val").getJSONObject("homehaiwaigoodsnav_5").getJSONObject("floorData").getString("picGoto");
			}
			else if(tag.equalsIgnoreCase("list_05"))
			{
				JSONObject parseobj = new JSONObject(str);
				JSONArray dateArray = parseobj.getJSONObject("val").getJSONObject("homehaiwaigoodslist_5").getJSONObject("floorData").getJSONArray("productList");
				int goodSize = dateArray.length();
				Logger.d("parseData() : goodSize = " + goodSize);
				for (i = 0; i < goodSize; ++i)
				{
					JSONObject oj = dateArray.getJSONObject(i);
					String image = oj.getString("productImg");
					String nation_img = oj.getString("productCountryIcon");
					String title = oj.getString("productTitle");
					String price = oj.getString("productPrice");
					String link = oj.getString("productUrl");
					
					SaleItem item = new SaleItem();
					item.image = image;
					item.nation_image = nation_img;
					item.title = title;
					item.salePrice = price;
					item.url = link;
					
					goodsList5.add(item);
				}

				goodsAdapter5.notifyDataSetChanged();
			}
		}
		catch (Exception e)
		{
			// Notifies every adapter, not only the one for this tag, so items added before the
			// failure still appear.
			Logger.d("parseData() : exception = " + e);
			bannerPager.getAdapter().notifyDataSetChanged();
			iconAdapter.notifyDataSetChanged();
			goodsAdapter1.notifyDataSetChanged();
			goodsAdapter2.notifyDataSetChanged();
			goodsAdapter3.notifyDataSetChanged();
			goodsAdapter4.notifyDataSetChanged();
			goodsAdapter5.notifyDataSetChanged();
		}
	}
	String pendingTag = "";
	/**
	 * Created without a Looper argument, so it is bound to the looper of the thread that
	 * constructs the fragment, and both messages touch views on that thread. Message 1 advances
	 * the banner; message 2 carries the full response string for the deferred floors.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch(msg.what)
			{
				case 1:
				{
					int cur = bannerPager.getCurrentItem();
					if (mBannerSize >= 2)
						bannerPager.setCurrentItem((cur+1), true);
					// Reschedules itself every 3.5 s until a drag, clearData or onDestroy removes
					// it.
					mHandler.removeMessages(1);
					mHandler.sendEmptyMessageDelayed(1, 3500L);
				}break;
				case 2:
				{
					// 解析剩余的楼层
					String allData = (String) msg.obj;
					Logger.d("handle message : lists");
					// Floors three to five are parsed from the same string that parseAllData3
					// received, two seconds after the first ones.
					parseData3(allData,"nav_03");
					parseData3(allData,"list_03");
					parseData3(allData,"nav_04");
					parseData3(allData,"list_04");
					parseData3(allData,"nav_05");
					parseData3(allData,"list_05");
				}break;
			}
		}
	};
	@Override
	public void onRefresh(PullDownScrollView view) 
	{
		// The reload runs after a two-second delay on a new Handler. clearData must come before
		// loadHomeData, because every parse appends to the existing lists and banner pages.
		new Handler().postDelayed(new Runnable()
		{
            public void run() 
            {
            	clearData();
        		loadHomeData(true);
            }
        }, 2000L);
	}
	@Override
	public void onClick(View v) 
	{
		v.getId();
	}
	@Override
	public void onDestroy()
	{
		// Drops queued auto-advance and deferred-parse messages so none of them runs after the
		// fragment is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	/**
	 * Fills the top of the page at once, in order: banner, icons, then the first two sections.
	 */
	public void parseAllData3(String allData)
    {
    	Logger.d("parseAllData() : str = " + allData);
    	try
        {
    		parseData3(allData,"banner");
    		parseData3(allData,"fast");
    		parseData3(allData,"nav_01");
    		parseData3(allData,"list_01");
    		parseData3(allData,"nav_02");
    		parseData3(allData,"list_02");
    		
    		//发延迟消息，过一会再解析剩余的楼层
    		Message msg = mHandler.obtainMessage();
    		msg.what = 2;
    		msg.obj = allData;
    		// Message 2 in mHandler receives this same string and parses floors three to five.
    		mHandler.sendMessageDelayed(msg, 2000L);
        }
        catch (Exception e)
        {
        	Logger.d("parseAllData() : exception = " + e);
        }
    }
}

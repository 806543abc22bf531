/*
 * Main tabbed screen. The tab host is set up with the views, then the app config is requested, and
 * both the reply and an error rebuild the tabs from AppConfigManager's config. Tab ids "0" to "3"
 * map to fixed fragments and any other id maps to TabFragment. WapTabChangeListener swaps the tab
 * icons, message events set a badge on each tab, and new intents select a tab and can refresh it.
 * Each start runs a channel-specific update check, and back must be pressed twice within two
 * seconds to exit.
 */
package com.b5m.korea.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.api.JsonRequest;
import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.cache.DataCacheManager;
import com.b5m.core.commons.CacheManager;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.commons.PrefsHelper;
import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.b.AppConfigManager;
import com.b5m.korea.b.DateUtils;
import com.b5m.korea.detail.tracking.StatsTracker;
import com.b5m.korea.events.MessageEvent;
import com.b5m.korea.fragments.CartFragment;
import com.b5m.korea.fragments.ClassifyFragment;
import com.b5m.korea.fragments.HomeTabFragment;
import com.b5m.korea.fragments.TabFragment;
import com.b5m.korea.fragments.UserCenterFragment;
import com.b5m.korea.modem.AppConfig;
import com.b5m.korea.modem.HomeTabItem;
import com.b5m.korea.property.UpdateNotifier;
import com.b5m.korea.views.CustomFragmentTabHost;
import com.b5m.korea.views.CustomFragmentTabHost.TabEntry;
import com.b5m.korea.views.CustomFragmentTabHost.TabViewHolder;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qihoo.appstore.updatelib.UpdateManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WapTabActivity extends CoreFragmentActivity {

	/**
	 * Time of the last back press that showed the toast. Starting at 0 makes the first press
	 * always show it.
	 */
	private long lastBackTime = 0;
	CustomFragmentTabHost tabHost;
	/**
	 * Stays "-1" until the first tab change; WapTabChangeListener uses it to find the icon to
	 * switch back.
	 */
	String currentTabId = "-1";
	// the tab the starting extras ask for, shown once the config has made the tabs
	String askedTabId;
	/**
	 * Created lazily in checkUpdate for channels without their own update SDK; the two Apk check
	 * listeners show their dialog through it.
	 */
	UpdateNotifier updateHelper;
	
	TabHost.OnTabChangeListener tabChangeListener = new WapTabChangeListener(this);

	/**
	 * Stores the icon view, item and badge text view in the holder, so updateTabIcon and onEvent
	 * can reach them later. The icon starts with the normal image.
	 */
	private View createTabView(HomeTabItem tabItem, TabViewHolder holder) {
		View view = LayoutInflater.from(this).inflate(R.layout.b5m_tabs_main_item, null);
		TextView title = (TextView)view.findViewById(R.id.tab_tv);
		SimpleDraweeView icon = (SimpleDraweeView)view.findViewById(R.id.tab_img);
		title.setText(tabItem.title);
		ImageLoader.getInstance().loadImage(icon, tabItem.normal_img);
		holder.iconView = icon;
		holder.item = tabItem;
		holder.numberText = (TextView)view.findViewById(R.id.tab_num_tv);
		return view;
	}

	/**
	 * Also records tabId as current, so resetting the old tab with false before setting the new
	 * one with true leaves the new id stored.
	 */
	final void updateTabIcon(String tabId, boolean isActivate) {
		TabEntry curTabItem = tabHost.getTabs().get(tabId);
		TabViewHolder curTabIconItem = (TabViewHolder)curTabItem.holder;
		HomeTabItem homeTabItem = curTabIconItem.item;
		String imgUrl = isActivate ? homeTabItem.select_img : homeTabItem.normal_img;
		ImageLoader.getInstance().loadImage(curTabIconItem.iconView, imgUrl);
		currentTabId = tabId;
	}
	
	/**
	 * Maps a tab id to a position as the item's numeric id minus one, so item id 1 gives index 0.
	 * An id the host has no entry for makes get return null and the dereference throw.
	 */
	final int getTabIndex(String tabId) {
		TabViewHolder holder = (TabViewHolder)tabHost.getTabs().get(tabId).holder;
		return holder.item.id - 1;
	}
	
	/**
	 * Signed GET request with caching on. AppConfigCallback rebuilds the tabs whether the request
	 * succeeds or fails.
	 */
	private void requestAppConfig() {
		new JsonRequest(new AppConfigCallback(this))
			.setUrl(ApiHelper.appendSignature(ApiHelper.buildApiUrl("api/appKoreaConfig"))).setCacheTime(30000L)
			.setShouldCache(true).setMethod(Request.Method.GET)
			.send();
	}
	
	/**
	 * Can run more than once. Ids already in the host keep their view and only get fresh
	 * arguments, and new ids get a new tab. Tabs missing from a later config are not removed.
	 */
	private void setupTabs() {
        int tabSize = 0;
        AppConfig appConfig = AppConfigManager.getInstance().getConfig();
        ArrayList<HomeTabItem> tabList = appConfig.tabs;
        PrefsHelper.putString("scanTips", appConfig.scabtup);
        CacheManager.put("b5t", appConfig.b5t);

        // A null tab list counts as zero tabs, so only the scan tips and b5t values get stored.
        tabSize = tabList != null ? tabList.size() : 0;
        HashMap<String, TabEntry> currentTabs = tabHost.getTabs();
        //sync all tab items and states
		for(int i=0; i<tabSize; i++) {
			HomeTabItem tabItem = tabList.get(i);
			String tabId = tabItem.tabId;
			Class<?> tabClass = null;
			if("0".equals(tabId)) {
				tabClass = HomeTabFragment.class;
			} else if("1".equals(tabId)) {
				tabClass = ClassifyFragment.class;
			} else if("2".equals(tabId)) {
            	tabClass = CartFragment.class;
            } else if("3".equals(tabId)) {
            	tabClass = UserCenterFragment.class;
            } else {
            	tabClass = TabFragment.class;
            }
			Bundle itemBundle = new Bundle();
			itemBundle.putParcelable("HomeTabItem", tabItem);
			//inflate a new tab
			if(tabClass != null && currentTabs.containsKey(tabId) == false) {
				TabViewHolder holder = new TabViewHolder();
				holder.tabId = tabId;
				View tabView = createTabView(tabItem, holder);
				TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabId).setIndicator(tabView);
				tabHost.addTab(tabSpec, tabClass, itemBundle, holder);
			}
			//sync current tab items
			TabEntry curTabEntry = currentTabs.get(tabId);
			// Existing entries get the newest item bundle as arguments; the null check skips ids
			// the host holds no entry for.
			if(curTabEntry != null) {
				curTabEntry.arguments = itemBundle;
			}
		}
	}

	final void refreshTabs() {
		setupTabs();
		// The requested tab can be selected only once the tabs exist, so it is applied after
		// setupTabs. It is then cleared so later config replies do not switch tabs again.
		if(askedTabId != null) {
			tabHost.setCurrentTab(getTabIndex(askedTabId));
			askedTabId = null;
		}
	}

	private void checkNewInstall() {
		//check new install
		if(PrefsHelper.getBoolean2("newInstall", true)) {
			ApiHelper.sendStatistics("newInstall", new NewInstallCallback(this));
		}
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.b5m_home_tabhost;
	}

	@Override
	public void doInitViews(View rootView) {
        tabHost = (CustomFragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setOnTabChangedListener(tabChangeListener);
        tabHost.setup(this, this.getFragmentManager(), android.R.id.tabcontent);
	}

	@Override
	public void onViewsInitialized() {
		super.onViewsInitialized();
		checkNewInstall();

		Bundle b = this.getIntent().getExtras();
		if(b != null) {
			// Only set when extras exist; extras without a tabId ask for tab "0".
			askedTabId = b.getString("tabId", "0");
		}
		requestAppConfig();
	}

    /**
     * baidu, 91 and empty channels use the Baidu SDK, 360 uses the Qihoo UpdateManager, and every
     * other channel uses UpdateNotifier. For the last group, an empty NowTime means a first check;
     * otherwise a check runs only when daysBetween returns more than zero.
     */
    protected void checkUpdate() {
		String channel = ClientInfo.getInstance().channel;
		if (TextUtils.equals("baidu", channel) || TextUtils.equals("91", channel) || TextUtils.equals("", channel)) {
			BDAutoUpdateSDK.uiUpdateAction(this, new BaiduUpdateCallback());
		}else if(TextUtils.equals("360", channel)){
			UpdateManager.checkUpdate(this);
		} else {

			String mNowTime = PrefsHelper.getString2("NowTime");
			//非360，91，百度渠道检查更新
			if (updateHelper == null) {
				updateHelper = new UpdateNotifier(this);
			}
			if (TextUtils.isEmpty(mNowTime)) {//首次检查更新
				updateHelper.checkForUpdate(new ApkCheckFirstListener(this));
			} else {
				long days = DateUtils.daysBetween(DateUtils.formatNow("yyyy-MM-dd"), mNowTime);
				if (days > 0) {
					updateHelper.checkForUpdate(new ApkCheckTimedListener(this));
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "";
		com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);

		// Called only so the singleton exists before setupTabs or the config callback reads it;
		// the result is discarded.
		AppConfigManager.getInstance();

		// Registered here and unregistered in onDestroy, so onEvent gets no events after the
		// activity is gone.
		EventBus.getDefault().register(this);

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

	}
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
	
	// 处理消息事件
	public void onEvent(MessageEvent event) {
		// EventBus delivers MessageEvent here by the onEvent name. Each tab id is looked up as a
		// key in the event bundle. A non-empty value becomes that tab's badge, and a missing or
		// empty one hides it: a bundle holding "2" -> "3" shows 3 on tab 2 and hides every other
		// badge.
		HashMap<String, TabEntry> tabs = tabHost.getTabs();
		Bundle b = event.bundle;
		Iterator<Map.Entry<String, TabEntry>> iter = tabs.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry<String, TabEntry> entry = iter.next();
			String id = entry.getKey();
			TabViewHolder holder = (TabViewHolder)entry.getValue().holder;
			String tipString = b.getString(id);
			if(!TextUtils.isEmpty(tipString)){
				holder.numberText.setVisibility(View.VISIBLE);
				holder.numberText.setText(tipString);
			}else{
				holder.numberText.setVisibility(View.INVISIBLE);
			}
		}
		
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// two click to exist
			long delayTime = System.currentTimeMillis() - lastBackTime;
			if (delayTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
				// 保存退出时间戳
			} else {
				// On exit, the data cache is cleared and exit statistics are sent before
				// finishing.
				DataCacheManager.getInstance().clearAll();
				ApiHelper.sendStatistics("exitapp", new ExitAppCallback(this));
				DataCacheManager.getInstance().clearAll();
				
				StatsTracker.send(1002);
				finish();
			}
			// Back is always consumed here, so the system never closes the activity on its own.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	 @Override
	    protected void onNewIntent(Intent intent) {
	        super.onNewIntent(intent);
	        Bundle b = intent.getExtras();
	        // Intents without extras change nothing. With extras, the target defaults to tab "0",
	        // and a true refresh extra reloads that tab's fragment only if it is attached, before
	        // switching to it.
	        if ( b != null) {
	        	final String tabId = b.getString("tabId", "0");
        		Log.i("newIntent", "index " + tabId);
        		int targetTabPos = getTabIndex(tabId);
	        	if(b.getBoolean("refresh")){
	        		TabFragment tabFrag = (TabFragment)tabHost.getTabFragment(tabId);
	        		if(tabFrag != null && tabFrag.isAdded()){
	        			tabFrag.refreshPage();
	        		}
	        	}
	        	tabHost.setCurrentTab(targetTabPos);
	        }

	    }

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the update path is checked each time the screen comes back.
		checkUpdate();
	}
	
	/**
	 * Passed to the Baidu SDK as its required callback; the completion is ignored.
	 */
	private class BaiduUpdateCallback implements UICheckUpdateCallback {

		@Override
		public void onCheckComplete() {
		}
		
	}


}

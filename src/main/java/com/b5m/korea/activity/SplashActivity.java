/*
 * Splash screen that starts the app. View setup initializes the app and records the launch and
 * install stats. The screen then sends launch statistics, starts PackageService, asks the server
 * for start-page adverts and broadcasts when no network is available. The start-page callback
 * decides when navigateNext runs; it picks the introduce screen on first use, the advert guide
 * when adverts exist, or else the main tabs, and then closes the splash. The back key is
 * swallowed.
 */
package com.b5m.korea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.api.JsonRequest;
import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.PrefsHelper;
import com.b5m.korea.KoreaConstants;
import com.b5m.korea.R;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.detail.tracking.StatsTracker;
import com.b5m.korea.modem.AdvertItem;
import com.b5m.korea.service.PackageService;
import com.b5m.korea.utils.AppInitializer;
import com.b5m.korea.utils.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends CoreFragmentActivity {
	Handler mHandler;
	Runnable delayedStartTask;
	ArrayList<AdvertItem> list = null;

	/**
	 * An unset FIRST_PREF counts as first use and wins over adverts. Otherwise a null or empty
	 * list counts as size 0 and goes to WapTabActivity.
	 */
	final void navigateNext(ArrayList<AdvertItem> list) {
		boolean isFirstUse = PrefsHelper.getBoolean2("FIRST_PREF", true);
		if (isFirstUse) {
			// go to introduce
			ActivityLauncher.launch(this, IntroduceActivity.class);
		} else {// go to guide
			int nSize = list == null ? 0 : list.size();
			if (nSize > 0) {
				Bundle b = new Bundle();
				b.putParcelableArrayList("AdvertItems", list);
				ActivityLauncher.launch(this, GuideActivity.class, b, false);
			} else {// go to main page
				ActivityLauncher.launch(this, WapTabActivity.class);
			}
		}
		finish();
	}

	private void requestStartPage() {
		JsonRequest request = new JsonRequest("api/startPage", new SplashConfigCallback(this));
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("isVIP", PrefsHelper.getBoolean2("isVip", false));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Caps the wait at 2 seconds. When the request fails, SplashConfigCallback.onError
		// navigates without adverts.
		request.setTimeout(2000);
		request.setParams(jsonObject).setCacheTime(5 * 60 * 1000L).setShouldCache(false).send();

	}

	private void recordFirstLaunch() {
		//record launch event
        StatsTracker.send(1001);
        //record install event
		if (PrefsHelper.getBoolean2(KoreaConstants.newInstalledKey, true)) {
			StatsTracker.send(1003);
			PrefsHelper.putBoolean(KoreaConstants.newInstalledKey, false);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.loding;
	}

	@Override
	public void doInitViews(View rootView) {
		super.doInitViews(rootView);
		AppInitializer.initialize();
		recordFirstLaunch();

	}

	@Override
	public void onViewsInitialized() {
		ApiHelper.sendStatistics("launch", new LaunchStatsListener(this));
		// Created before requestStartPage, because the callback posts delayedStartTask on mHandler
		// when the reply arrives.
		mHandler = new Handler();
		delayedStartTask = new SplashRunnable(this);
		
		Intent intent = new Intent(this, PackageService.class);
		Bundle bundle = new Bundle();
		bundle.putString("param", "");
		intent.putExtras(bundle);
		startService(intent);

		requestStartPage();
		// try to check network status
		boolean isAvailable = NetworkUtils.isNetworkAvailable(this);
		if (!isAvailable) {
			sendBroadcast(NetworkUtils.createNetworkBroadcast(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The task is posted only after a reply; removing it keeps navigation from firing after
		// the splash is destroyed.
		if (delayedStartTask != null)
			mHandler.removeCallbacks(delayedStartTask);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Hosts one fragment per intent inside the activity_container layout, using a WebPageManager to
 * show pages and step back through them. doInitViews creates the manager, then shows the fragment
 * from createFragment with the launching intent's extras. onNewIntent shows another fragment the
 * same way, without animation. The back key pops through the manager and finishes the activity
 * once nothing is left.
 */
package com.b5m.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.b5m.core.CoreResources;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.webui.WebPageManager;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends CoreFragmentActivity {

	protected WebPageManager fragmentHelper;
	
	@Override
	public int getLayoutId() {
		return CoreResources.layout.activity_container;
	}
	
	protected BaseFragment createFragment() {
		return new BaseFragment();
	}
	
	@Override
	public void doInitViews(View parent) {
		super.doInitViews(parent);
		//初始化Frame管理类
		fragmentHelper = WebPageManager.create(this, CoreResources.id.FragmentContainer);
		initFragment();
	}
	
	protected void initFragment() {
		Bundle bundle = getIntent().getExtras();
		fragmentHelper.showFragmentWithAnimation(bundle, createFragment(),WebPageManager.AnimationType.ANIMATION_DEFAULT);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate has already called openActivityDurationTrack(true), so this line switches
		// it back off for this activity.
		MobclickAgent.openActivityDurationTrack(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(fragmentHelper != null) {
			fragmentHelper.clear();
			fragmentHelper = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A false result means there is no page to go back to, so the activity closes. The
			// back key is reported as handled either way.
			if(!fragmentHelper.goBack()) {
				finish();
			}
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		fragmentHelper.showFragment(bundle, createFragment());
	}
}

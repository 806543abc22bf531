/*
 * Base activity for plain platform Activities. In onCreate it inflates the subclass's layout as
 * the content view, then calls doInitViews and onViewsInitialized in that order. It reads the
 * theme's activity-close animations so that finish can replay them. Pause and resume are reported
 * to B5MDataTracker under pageName, which starts as the class's full name and can be replaced with
 * setPageName. trackEvent sends named events through the same tracker.
 */
package com.b5m.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.b5m.core.commons.B5MDataTracker;
import com.umeng.analytics.MobclickAgent;

public abstract class CoreFragmentActivity extends Activity {

	private int activityCloseEnterAnimation;
	private int activityCloseExitAnimation;

	/**
	 * 页面名称
	 */
	protected String pageName;
	
	/**
	 * The new name is used from the next onResume or onPause report. Setting it in doInitViews
	 * already names the first resume.
	 */
	public void setPageName(String pageName){
		this.pageName = pageName;
	}

	public abstract int getLayoutId();

	public void doInitViews(View parent) {
	}

	public void onViewsInitialized() {
	}

	public CoreFragmentActivity() {
		pageName = getClass().getName();
	}

	/**
	 * The keyboard is hidden only when some view has focus, because that view's window token is
	 * needed. Any exception is printed rather than thrown.
	 */
	public void hideSoftInput() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = getCurrentFocus();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Uses the pair read at the end of onCreate. A value of 0 means no animation for that
		// side.
		overridePendingTransition(activityCloseEnterAnimation,
				activityCloseExitAnimation);
	}
	
	public void trackEvent(String event, String lable) {
		B5MDataTracker.onEvent(this, event, lable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This inflation becomes the content view and is passed to doInitViews.
		View root = getLayoutInflater().inflate(getLayoutId(), null);

		setContentView(root);
		doInitViews(root);
		onViewsInitialized();
		MobclickAgent.openActivityDurationTrack(true);

		// windowAnimationStyle resolves to a style resource, whose close-enter and close-exit
		// entries are read next. A missing entry yields 0.
		TypedArray a = getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowAnimationStyle });

		int windowAnimationStyleResId = a.getResourceId(0, 0);
		a.recycle();

		a = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
				new int[] { android.R.attr.activityCloseEnterAnimation,
						android.R.attr.activityCloseExitAnimation });

		this.activityCloseEnterAnimation = a.getResourceId(0, 0);
		this.activityCloseExitAnimation = a.getResourceId(1, 0);
		a.recycle();
	}

	@Override
	protected void onPause() {
		super.onPause();
		B5MDataTracker.onPause(this, pageName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		B5MDataTracker.onResume(this, pageName);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}

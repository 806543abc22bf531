/*
 * Support-library lifecycle wrapper. onCreateView uses getCustomView when it is non-null and
 * otherwise inflates getLayoutId, then calls doInitViews and initData in that order, so data setup
 * sees the views and repeats whenever the view is recreated. Resume and pause report page start
 * and end to B5MDataTracker.
 */
package com.b5m.core.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b5m.core.commons.B5MDataTracker;

/**
 * 基础生命周期包装Fragment
 * 
 */
public abstract class BaseSupportFragment extends Fragment {

	protected View rootView = null;

	public int getLayoutId() {
		return 0;
	};

	public void doInitViews(View rootView) {
	};

	public void initData() {
	};

	public View getCustomView() {
		return null;
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getCustomView is called twice, so an override should return the same view each time.
		if (getCustomView() != null) {
			rootView = getCustomView();
		} else {
			rootView = inflater.inflate(getLayoutId(), container, false);
		}
		doInitViews(rootView);
		initData();
		return rootView;
	}

	private String tagName = this.getClass().getName();

	@Override
	public void onPause() {
		super.onPause();
		B5MDataTracker.trackPageEnd(tagName);
	}

	@Override
	public void onResume() {
		super.onResume();
		B5MDataTracker.trackPageStart(tagName);
	}
}

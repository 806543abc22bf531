/*
 * Maps the platform fragment lifecycle onto overridable hooks. onCreate calls initData,
 * onCreateView inflates getLayoutId and passes the root to doInitViews, and onActivityCreated
 * calls onActivityReady, so data setup comes before view setup, which comes before work that needs
 * the host activity. Resume and pause report page start and end to B5MDataTracker.
 */
package com.b5m.core.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b5m.core.commons.B5MDataTracker;

/**
 * Base fragment, with some life cycle wrapping!
 *
 */
public abstract class B5MFragment extends Fragment {

	protected void onActivityReady() {
	}

	public void initData() {
	};

	public void doInitViews(View rootView) {
	};

	public void onAfterInit() {
	};

	/**
	 * Returns 0 by default, which is not a valid layout id, so subclasses must override it before
	 * onCreateView inflates.
	 */
	public int getLayoutId() {
		return 0;
	}

	public void clear() {
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onActivityReady();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle saveIntanceState) {
		int layoutId = getLayoutId();
		View currentView = inflater.inflate(layoutId, container, false);
		doInitViews(currentView);
		return currentView;
	}

	/**
	 * Uses the runtime class name, so each subclass is tracked as its own page.
	 */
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

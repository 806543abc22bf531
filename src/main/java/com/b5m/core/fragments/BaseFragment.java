/*
 * Page fragment that reaches its title bar through an attached WebPageManager and reads its
 * arguments in onCreate via onReadArguments. While no manager is attached, the title-bar accessors
 * return null and setTitle only stores the title. The remaining hooks are empty defaults for
 * subclasses to fill.
 */
package com.b5m.core.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.b5m.core.CoreResources;
import com.b5m.core.webui.WebPageManager;

import java.lang.reflect.Field;

public class BaseFragment extends B5MFragment {

	public WebPageManager uiManager;

	protected boolean loaded = false;

	protected String title;
	/**
	 * Starts empty, so getExtras returns a Bundle unless a subclass replaces it.
	 */
	protected Bundle extras = new Bundle();

	protected Button getLeftButton() {
		return uiManager != null ? uiManager.getTitleBar().leftButton : null;
	}

	protected Button getRightButton() {
		return uiManager != null ? uiManager.getTitleBar().rightButton : null;
	}

	public boolean shouldInterceptBack() {
		return false;
	}

	protected ImageView getLogoView() {
		return uiManager != null ? uiManager.getTitleBar().logoView : null;
	}

	public BaseFragment setUiManager(WebPageManager uiManager) {
		this.uiManager = uiManager;
		return this;
	}

	/**
	 * Arguments must be set before the fragment is added, because the platform rejects
	 * setArguments on an active fragment; the chained return allows creation in one expression.
	 */
	public BaseFragment setUiManagerWithArgs(WebPageManager uiManager,
			Bundle args) {
		this.uiManager = uiManager;
		this.setArguments(args);
		return this;
	}

	public Bundle prepareArguments(Bundle args) {
		return args;
	}

	protected void onReadArguments(Bundle args) {
	};
	
	public void onRestoreState(Bundle savedState) {
	};


	@Override
	public void doInitViews(View rootView) {
		super.doInitViews(rootView);
	}

	@Override
	public int getLayoutId() {
		return CoreResources.LayoutRes.fragment_container;
	}

	@Override
	public void initData() {
		super.initData();
		// Runs from onCreate, so subclasses see their arguments before any view exists; without
		// arguments onReadArguments is skipped.
		Bundle arguments = this.getArguments();
		if(arguments != null) {
			onReadArguments(arguments);
		}
	}

	public void onShow() {
	}

	public void onHide() {
	}

	/**
	 * Called by WebPageManager when a page starts loading or the page asks for the indicator.
	 */
	public void showLoading() {
	}

	public void hideLoading() {
	}

	public Bundle getExtras() {
		return extras;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Clears the platform Fragment's private child fragment manager field by reflection after
		// detach; any failure, such as the field not existing, is printed and ignored.
		Field childFragmentManager;
		try {
			childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTitle(String title) {
		this.title = title;
		if (uiManager != null)
			uiManager.setTitle(title);
	}
}

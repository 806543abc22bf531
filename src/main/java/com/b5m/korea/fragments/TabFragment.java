/*
 * A web page tab whose URL and title come from the "HomeTabItem" argument. The close button starts
 * visible and is re-evaluated each time loading passes 25%: it is hidden when the web view can go
 * back and shown otherwise. The loaded flag, set after view setup and on pull-refresh, makes the
 * next URL-override check return true once before normal handling resumes.
 */
package com.b5m.korea.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.b5m.core.webui.WebPageManager;
import com.b5m.korea.R;
import com.b5m.korea.modem.HomeTabItem;

public class TabFragment extends WebFragment {

    /**
     * Told when the tab comes back (UserCenterFragment.onResume); nothing sets one yet.
     */
    OnTabResumeListener tabListener;

    interface OnTabResumeListener {
        void onTabResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_fragment;
    }

    /**
     * loadInitialUrl runs even without a HomeTabItem, using whatever URL was already set.
     */
    @Override
    public void onReadArguments(Bundle bundle) {
        HomeTabItem tabItem = bundle.getParcelable("HomeTabItem");
        if (tabItem != null) {
            setUrl(tabItem.url);
            setTitle(tabItem.title);
        }
        loadInitialUrl();
    }

    @Override
    public void doInitViews(View view) {
        // uiManager must be assigned before super.doInitViews, which comes after it.
        uiManager = WebPageManager.load(this, view);
        uiManager.getTitleBar().setCloseButtonVisible(true);
        super.doInitViews(view);
        loaded = true;
    }

    @Override
    public void pullRefresh() {
        loaded = true;
        super.pullRefresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress at or below 25 clears pageLoaded, so the close-button check runs again once, on
        // the first update above 25.
        if (newProgress <= 25) {
            pageLoaded = false;
        } else if (!pageLoaded) {
            pageLoaded = true;
            if (view != null && view.canGoBack()) {
                uiManager.getTitleBar().setCloseButtonVisible(false);
            } else {
                uiManager.getTitleBar().setCloseButtonVisible(true);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result;
        // One-shot flag: the first check after setup or pull-refresh returns true and clears it;
        // later checks go to WebFragment.
        if (loaded) {
            loaded = false;
            result = true;
        } else {
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }

}

/*
 * A WebView subclass that applies the app's settings, user agent and script interface on creation.
 * Once a WebViewCallback is present, it installs the chrome, page and download clients that
 * forward events to that callback. A view inflated from XML has no callback until setUIManager is
 * called. openUrl either loads a URL in place or hands it to a browser activity, depending on
 * setOpen. Scroll changes go to an optional ScrollListener, and vertical over-scroll is tracked
 * for isOverScrolled.
 */
package com.b5m.core.webcore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.webui.WebViewCallback;

public class CustomWebView extends WebView {

	private ScrollListener scrollListener;
	private CustomChromeClient chromeClient;
	private int mTouchSlop;
	private boolean reloadPending = false;
	private boolean openInBrowser = false;
	private boolean overScrolled = false;
	private boolean atEdge = true;
	private int count = 0;
	private WebViewCallback uiManager;

	public CustomWebView(Context context, AttributeSet attrSet) {
		super(context, attrSet, android.R.attr.webViewStyle);
		init(context);
	}

	/**
	 * this(context, null) already runs init while uiManager is null, so init runs a second time
	 * after the field is set. The second pass reapplies the settings, replaces the "action"
	 * interface with one holding the callback, and attaches the clients.
	 */
	public CustomWebView(WebViewCallback manager, Context context) {
		this(context, null);
		uiManager = manager;
		init(context);
	}

	/**
	 * Uses the argument for the clients but checks the uiManager field, so callers must assign the
	 * field first. While the field is null, nothing is attached.
	 */
	private void attachClients(WebViewCallback callback) {
		if (uiManager != null) {
			chromeClient = new CustomChromeClient(callback);
			setWebChromeClient(chromeClient);
			setWebViewClient(new CustomWebViewClient(callback));
			this.setDownloadListener(new CustomDownloadListener(this,callback));
		}
	}

	private void init(Context context) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		configureSettings();
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setOverScrollMode(OVER_SCROLL_NEVER);
		attachClients(uiManager);

	}

	/**
	 * When openInBrowser is set, the URL goes in a Bundle under "url" to the activity launched by
	 * the action string, and this needs a non-null uiManager. Otherwise the URL loads in this
	 * view.
	 */
	public void openUrl(String url) {
		if (openInBrowser) {
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			ActivityLauncher.launch(uiManager.getActivity(), "com.b5m.BROWSER_ACTIVITY", bundle, true);
		}else {
			loadUrl(url);
		}
	}

	public boolean isOverScrolled() {
		return overScrolled;
	}

	public CustomChromeClient getChromeClient() {
		return chromeClient;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void configureSettings() {
		setHorizontalScrollBarEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		WebSettings settings = this.getSettings();
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setJavaScriptEnabled(true);
		this.addJavascriptInterface(new ActionBridge(uiManager), "action");
		CookieManager.getInstance().setAcceptCookie(true);
		settings.setAllowFileAccess(true);
		settings.setSaveFormData(true);
		settings.setSavePassword(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// A user agent already marked current in ClientInfo is reused as it is. Otherwise the
		// default agent gets a fixed token and the client query string appended, and the result is
		// stored back in ClientInfo.
		String userAgent = settings.getUserAgentString();
		if (ClientInfo.getInstance().isUserAgentCurrent()) {
			userAgent = ClientInfo.getInstance().getUserAgent();
		}else {
			userAgent = String.format("%sb5m/%s", userAgent,
					ClientInfo.getInstance().getQueryString()); 		
		}
		settings.setUserAgentString(userAgent);
		ClientInfo.getInstance().setUserAgent(userAgent);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// Database and app-cache storage share one directory, webcache, under the app's private
		// files directory.
		String cacheDirPath = getContext().getFilesDir().getAbsolutePath() + "/webcache";
		settings.setDatabasePath(cacheDirPath);
		settings.setAppCachePath(cacheDirPath);
		settings.setAppCacheEnabled(true);
		setOnLongClickListener(new CustomLongClickListener(this));
		// Remote debugging of page content is turned on only for debuggable builds on API 19
		// (KitKat) or later, where this call exists.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
				&& (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		setVerticalScrollBarEnabled(false);
	}

	/**
	 * overScrolled records whether the last vertical scroll was clamped at a content bound. The
	 * first call after creation is discarded: with count at 0, it forces overScrolled to false and
	 * then sets count to 1, so later calls keep their computed values. For example, pulling down
	 * at the top gives scrollY 0 and clampedY true, so both overScrolled and atEdge become true.
	 */
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		atEdge = false;
		overScrolled = clampedY;
		atEdge = (scrollY == 0) ? clampedY : atEdge;
		atEdge = (getScrollY() == 0) ? true : atEdge;
		if (count == 0) {
			atEdge = true;
			overScrolled=false;
			count++; 
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// t and oldt are the new and previous vertical scroll offsets, passed on as dy and
			// oldy.
			scrollListener.onScrolled(t, oldt);
		}
	}

	/**
	 * Only one listener is kept: a new one replaces the previous one, and null stops
	 * notifications.
	 */
	public void setOnTranslateListener(ScrollListener listener) {
		scrollListener = listener;
	}

	public void setOpen(boolean open) {
		this.openInBrowser = open;
	}

	public void setUIManager(WebViewCallback callback) {
		// The field is assigned before attachClients, which checks it. Each call installs new
		// clients in place of the previous ones.
		this.uiManager = callback;
		attachClients(callback);
	}

	public interface ScrollListener {
		void onScrolled(int dy, int oldy);
	}
}

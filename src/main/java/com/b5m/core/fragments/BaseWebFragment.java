/*
 * Shows one web page in a pull-to-refresh WebView and loads it through the attached
 * WebPageManager. onCreate reads the url, title and needClose arguments and registers a
 * connectivity receiver, which onDestroy unregisters. onCreateView finds the container and wires
 * the WebView and refresh listener, and onActivityCreated loads the initial URL. Afterwards a pull
 * gesture or a regained network reloads the page through refreshPage, and url follows the last
 * page that started loading.
 */
package com.b5m.core.fragments;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.b5m.core.CoreResources;
import com.b5m.core.activity.CoreApplication;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.NetReceiver;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.utils.JsUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.b5m.core.views.pulltorefersh.PullToRefreshWebView;
import com.b5m.core.webcore.CustomWebView;

public class BaseWebFragment extends BaseFragment implements NetReceiver.ConnectionListener {

	private CustomWebView webView;

	private boolean connected;

	private NetReceiver netReceiver;

	/**
	 * Taken from the needClose argument; when set, opening an external link also finishes the host
	 * activity.
	 */
	private boolean closeOnFinish;

	public PullToRefreshWebView refreshView;

	protected boolean pageLoaded;

	private String url;

	/**
	 * Set by pullRefresh so the next refreshPage does a full loadUrl instead of reload; cleared
	 * only once that load is issued.
	 */
	protected boolean needsReload;

	private PullToRefreshBase.OnRefreshListener<WebView> refreshListener = new WebRefreshListener(
			this);

	private void registerNetworkReceiver() {
		// Snapshot of connectivity at registration; onConnectionChanged compares later states
		// against it.
		connected = CoreApplication.getInstance().isNetworkConnected();
		if (netReceiver == null) {
			netReceiver = new NetReceiver();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(netReceiver, intentFilter);
		netReceiver.setConnectionListener(this);
	}

	public String resolveUrl(String url) {
		return "";
	}

	protected void initWebView(View view) {
		refreshView = (PullToRefreshWebView) view
				.findViewById(CoreResources.IdRes.WebViewContainer);
		// The WebView receives the manager here, so uiManager must be set before the view is
		// created.
		webView = (CustomWebView) refreshView.getRefreshableView();
		webView.setUIManager(uiManager);
		refreshView.setOnRefreshListener(refreshListener);
	}

	public CustomWebView getWebView() {
		return webView;
	}

	public void onPageStarted(WebView view, String url) {
		this.url = url;
	}

	@Override
	public void onConnectionChanged(NetReceiver.NetworkState networkState) {
		// Auto Reload
		if (connected) {
			if (!CoreApplication.getInstance().isNetworkConnected()) {
				connected = false;
			}
		} else {
			if (CoreApplication.getInstance().isNetworkConnected()) {
				connected = true;
				refreshPage();
			}
		}
	}

	protected void handleB5mUrl(String b5mUrl) {
		if (uiManager != null) {
			uiManager.loadUrl(b5mUrl);
		}
	}

	public void showToast(String urlString) {
		UrlUtils.openInBrowser(getActivity(), urlString);
	}

	@Override
	public int getLayoutId() {
		return CoreResources.LayoutRes.webview_container_fragment;
	}

	@Override
	protected void onReadArguments(Bundle extras) {
		url = extras.getString("url");
		title = extras.getString("title");
		closeOnFinish = extras.getBoolean("needClose");
	}

	@Override
	public void clear() {
		if (this.refreshView != null && this.webView != null) {
			// Detaches, stops and destroys the WebView; nulling both fields makes a second clear,
			// onPause and onResume skip the WebView work.
			refreshView.removeView(webView);
			webView.stopLoading();
			webView.destroy();
			webView = null;
			refreshView = null;
		}
	}

	@Override
	public void doInitViews(View rootView) {
		super.doInitViews(rootView);
		initWebView(rootView);
	}

	@Override
	public void onActivityReady() {
		loadInitialUrl();
	}

	protected void loadInitialUrl() {
		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith("b5m://")) {
				handleB5mUrl(url);
			} else {
				loadUrl(url);
			}
		}
	}

	protected void loadCurrentUrl() {
		if (uiManager != null) {
			uiManager.loadUrl(url);
		}
	}

	public void refreshPage() {
		// Does nothing without a manager or a URL; needsReload then stays set for a later call.
		if (uiManager != null && !TextUtils.isEmpty(url)) {
			if (needsReload) {
				uiManager.loadUrl(url);
				needsReload = false;
			} else if (url.startsWith("file://")) {
				uiManager.notifyAppear();
			} else {
				uiManager.reload();
			}
		}
	}

	public void pullRefresh() {
		stopLoading();
		needsReload = true;
		refreshPage();
	}

	public void stopRefreshing() {
		// After clear, refreshView is null and this call throws.
		refreshView.onRefreshComplete();
	}

	public String getUrl() {
		return url;
	}

	protected void loadUrl(String url) {
		if (uiManager != null) {
			uiManager.loadUrl(url);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerNetworkReceiver();
	}

	@Override
	public void onDestroy() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.unregisterReceiver(netReceiver);
		}
		super.onDestroy();
	}

	public void onPageFinished(WebView webView, String url) {
		if (refreshView != null)
			refreshView.onRefreshComplete();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
			webView.pauseTimers();
		}
	}

	public void onProgressChanged(WebView webView, int newProgress) {
	}

	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
			webView.resumeTimers();
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		try {
			// A link to the page already shown reloads it. Other links go first to
			// JsUtils.handleUrl, and unhandled ones open the browser activity with the URL, which
			// also finishes the host when closeOnFinish is set.
			if (TextUtils.equals(url, webView.getUrl())) {
				webView.reload();
			} else if (!JsUtils.handleUrl(url, getActivity())) {
				if (closeOnFinish) {
					Bundle bundle = new Bundle();
					bundle.putString("url", url);
					ActivityLauncher.launch(getActivity(),
							"com.b5m.BROWSER_ACTIVITY", bundle);
					getActivity().finish();
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("url", url);
					ActivityLauncher.launch(getActivity(),
							"com.b5m.BROWSER_ACTIVITY", bundle);
				}
			}
		} catch (Exception e) {
			// Any failure while handling or launching falls back to loading the link in this
			// WebView.
			e.printStackTrace();
			webView.loadUrl(url);
		}
		// Always true, so the WebView never loads a link on its own.
		return true;
	}

	public void stopLoading() {
		if (uiManager != null)
			uiManager.stopLoading();
	}

	public boolean interceptUrl(String url2) {
		return false;
	}
}

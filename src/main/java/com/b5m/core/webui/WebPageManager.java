package com.b5m.core.webui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.core.CoreResources;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.fragments.BaseDialogFragment;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.fragments.BaseWebFragment;
import com.b5m.core.web.UrlLoader;
import com.b5m.core.webcore.CustomWebView;

import java.util.ArrayList;

/**
 * Controls the pages of an activity or of one fragment.
 * <p>
 * Made by create(Activity, containerId), it keeps a stack of fragments in the container and is
 * their uiManager. Made by create/load(Fragment, View), it serves that fragment alone; fragment
 * changes go to the manager the fragment had before (its activity's), and so does the title bar
 * when the fragment's view has none.
 * <p>
 * The web methods act on the current fragment's CustomWebView, and the WebView's events are passed
 * to that fragment.
 */
public class WebPageManager implements WebViewCallback, BaseDialogFragment.DismissListener, UrlLoader {

	/**
	 * How a fragment is brought in.
	 */
	public enum AnimationType {
		ANIMATION_DEFAULT
	}

	private final Activity activity;

	// activity level: the container and its fragments, the current one last
	private final int containerId;
	private final ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

	// fragment level: the fragment served and the manager it had before
	private Fragment fragment;
	private WebPageManager parent;

	private TitleBar titleBar;

	private boolean loaded;

	private WebPageManager(Activity activity, int containerId) {
		this.activity = activity;
		this.containerId = containerId;
	}

	public static WebPageManager create(Activity activity, int containerId) {
		WebPageManager manager = new WebPageManager(activity, containerId);
		manager.titleBar = new TitleBar(manager, activity.getWindow().getDecorView());
		return manager;
	}

	public static WebPageManager create(Fragment fragment, View view) {
		WebPageManager manager = new WebPageManager(fragment.getActivity(), 0);
		manager.fragment = fragment;
		if (fragment instanceof BaseFragment) {
			manager.parent = ((BaseFragment) fragment).uiManager;
		}
		manager.titleBar = new TitleBar(manager, view);
		if (manager.titleBar.titleView == null && manager.parent != null) {
			manager.titleBar = manager.parent.getTitleBar();
		} else if (fragment instanceof BaseFragment) {
			// the title the fragment's arguments gave before its views existed
			manager.setTitle(((BaseFragment) fragment).getTitle());
		}
		JsBridge.getInstance().uiManager = manager;
		return manager;
	}

	public static WebPageManager load(Fragment fragment, View view) {
		return create(fragment, view);
	}

	// ---- fragments

	private BaseFragment current() {
		if (containerId == 0) {
			return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
		}
		return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
	}

	/**
	 * The current fragment when it is a web page, else null.
	 */
	public BaseWebFragment getFragment() {
		BaseFragment current = current();
		return current instanceof BaseWebFragment ? (BaseWebFragment) current : null;
	}

	private void push(Bundle args, BaseFragment next, int transition) {
		if (containerId == 0) {
			if (parent != null) {
				parent.push(args, next, transition);
			}
			return;
		}
		if (args != null) {
			next.setArguments(args);
		}
		next.setUiManager(this);
		FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
		transaction.setTransition(transition);
		BaseFragment previous = current();
		if (previous != null) {
			transaction.hide(previous);
		}
		transaction.add(containerId, next);
		transaction.commit();
		fragments.add(next);
	}

	public void showFragment(Bundle args, BaseFragment next) {
		push(args, next, FragmentTransaction.TRANSIT_NONE);
	}

	public void showFragment(BaseFragment next) {
		showFragment(null, next);
	}

	public void openFragment(BaseFragment next) {
		showFragment(null, next);
	}

	public void openFragment(Bundle args, BaseFragment next) {
		showFragment(args, next);
	}

	public void startFragment(Bundle args, BaseFragment next) {
		showFragment(args, next);
	}

	public void showFragmentWithAnimation(Bundle args, BaseFragment next, AnimationType type) {
		push(args, next, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	}

	public void load(Bundle args, BaseWebFragment next, AnimationType type) {
		showFragmentWithAnimation(args, next, type);
	}

	/**
	 * Back, in this order: the current fragment's own handling, the page's history, the previous
	 * fragment. False when there is nothing to go back to.
	 */
	public boolean goBack() {
		if (parent != null) {
			return parent.goBack();
		}
		BaseFragment current = current();
		if (current == null) {
			return false;
		}
		if (current.shouldInterceptBack()) {
			return true;
		}
		CustomWebView webView = getWebView();
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		if (fragments.size() < 2) {
			return false;
		}
		fragments.remove(fragments.size() - 1);
		FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
		transaction.remove(current);
		transaction.show(current());
		transaction.commit();
		return true;
	}

	public void clear() {
		for (BaseFragment f : fragments) {
			f.clear();
		}
		fragments.clear();
	}

	// ---- web

	public CustomWebView getWebView() {
		BaseWebFragment f = getFragment();
		return f != null ? f.getWebView() : null;
	}

	/**
	 * Loads into the current page; a url the fragment intercepts is replaced by the one it
	 * resolves.
	 */
	@Override
	public void loadUrl(String url) {
		CustomWebView webView = getWebView();
		if (webView == null) {
			return;
		}
		BaseWebFragment f = getFragment();
		if (f.interceptUrl(url)) {
			url = f.resolveUrl(url);
		}
		JsBridge.getInstance().uiManager = this;
		webView.loadUrl(url);
	}

	public void loadWithBundle(Bundle bundle) {
		loadUrl(bundle.getString("url"));
	}

	public void reload() {
		CustomWebView webView = getWebView();
		if (webView != null) {
			JsBridge.getInstance().uiManager = this;
			webView.reload();
		}
	}

	public void stopLoading() {
		CustomWebView webView = getWebView();
		if (webView != null) {
			webView.stopLoading();
		}
	}

	/**
	 * Tells the page it is shown again.
	 */
	public void notifyAppear() {
		loadUrl("javascript:window.B5MApp.onAppear()");
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void resumeLoad() {
		notifyAppear();
	}

	public void scrollToTop() {
		CustomWebView webView = getWebView();
		if (webView != null) {
			webView.scrollTo(0, 0);
		}
	}

	/**
	 * Opens the bundle's "url" in a new browser activity.
	 */
	public void openPage(Bundle bundle) {
		ActivityLauncher.launch(activity, "com.b5m.BROWSER_ACTIVITY", bundle);
	}

	public void closePage() {
		if (!goBack()) {
			activity.finish();
		}
	}

	// ---- title bar

	public TitleBar getTitleBar() {
		return titleBar;
	}

	public void setTitle(String title) {
		if (titleBar.titleView != null) {
			titleBar.titleView.setText(title);
		}
	}

	public void setSearchText(String text) {
		if (titleBar.searchView != null) {
			titleBar.searchView.setText(text);
		}
	}

	/**
	 * Shows the image on the right button, which then loads targetUrl.
	 */
	public void setRightButton(String imageUrl, String targetUrl) {
		titleBar.setRightImage(imageUrl);
		if (titleBar.rightButton != null) {
			titleBar.rightButton.setOnClickListener(new RightButtonClickListener(this, targetUrl));
		}
	}

	public void updateCloseButton(boolean visible) {
		titleBar.setCloseButtonVisible(visible);
	}

	public void showActivityIndicator() {
		BaseFragment current = current();
		if (current != null) {
			current.showLoading();
		}
	}

	public void hideActivityIndicator() {
		BaseFragment current = current();
		if (current != null) {
			current.hideLoading();
		}
	}

	// ---- WebView events

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public WebView createWebView() {
		return new CustomWebView(this, activity);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		JsBridge.getInstance().uiManager = this;
		BaseWebFragment f = getFragment();
		if (f != null) {
			f.onPageStarted(view, url);
			f.showLoading();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		loaded = true;
		BaseWebFragment f = getFragment();
		if (f != null) {
			f.onPageFinished(view, url);
			f.hideLoading();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	/**
	 * js: URLs are bridge calls, run only for the app's own pages; the fragment decides on the
	 * others.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (UrlUtils.isJsScheme(url)) {
			if (UrlUtils.isOwnPage(view.getUrl())) {
				JsBridge.getInstance().doJSNavigator(Uri.parse(url), this);
			}
			return true;
		}
		BaseWebFragment f = getFragment();
		return f != null && f.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		BaseWebFragment f = getFragment();
		if (f != null) {
			f.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
	}

	@Override
	public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
	}

	/**
	 * Downloads are left to the browser.
	 */
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		UrlUtils.openInBrowser(activity, url);
	}

	/**
	 * A JS dialog closed; nothing to do.
	 */
	@Override
	public void dismiss() {
	}

	/**
	 * The title bar views found in a page's view; any of them may be missing (null).
	 */
	public static class TitleBar {
		public Button leftButton;
		public Button rightButton;
		// the back arrow
		public ImageView logoView;
		public TextView titleView;
		View closeButton;
		TextView searchView;

		TitleBar(WebPageManager manager, View root) {
			logoView = (ImageView) root.findViewById(CoreResources.IdRes.logoView);
			leftButton = (Button) root.findViewById(CoreResources.IdRes.leftButton);
			titleView = (TextView) root.findViewById(CoreResources.IdRes.bar_title);
			rightButton = (Button) root.findViewById(CoreResources.IdRes.rightButton);
			closeButton = root.findViewById(CoreResources.IdRes.closeButton);
			searchView = (TextView) root.findViewById(CoreResources.IdRes.search_key_value);
			TitleBarClickListener listener = new TitleBarClickListener(manager, closeButton);
			if (logoView != null) {
				logoView.setOnClickListener(listener);
			}
			if (closeButton != null) {
				closeButton.setOnClickListener(listener);
			}
		}

		public Button getRightButton() {
			return rightButton;
		}

		public void setCloseButtonVisible(boolean visible) {
			if (closeButton != null) {
				closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		}

		/**
		 * Shows the right button with the image at url as its background.
		 */
		public void setRightImage(String url) {
			if (rightButton != null && !TextUtils.isEmpty(url)) {
				rightButton.setVisibility(View.VISIBLE);
				RightImageSubscriber.load(rightButton, url);
			}
		}
	}
}

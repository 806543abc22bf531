/*
 * Shows a product's detail web page in a pull-to-refresh view, with a loading animation that runs
 * from page start until page finish. Links load inside the same WebView. Pulling to refresh
 * doesn't reload the page: it ends the refresh at once and posts QuantityEvent(0) on the default
 * EventBus.
 */
package com.b5m.korea.fragments.koreadetail;

import android.view.View;
import android.webkit.WebView;

import com.b5m.core.views.LoadingAnimation;
import com.b5m.core.views.pulltorefersh.header.PullHeaderLayout;
import com.b5m.core.webui.WebPageManager;
import com.b5m.korea.R;
import com.b5m.korea.events.QuantityEvent;
import com.b5m.korea.fragments.UrlFragment;

public class DetailUrlFragment extends UrlFragment
{
	private LoadingAnimation loadingBar;

	public DetailUrlFragment()
	{

	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_detail_url;
	}

	@Override
	public void doInitViews(View view)
	{
		uiManager = WebPageManager.load(this, view);
		super.doInitViews(view);
		loadingBar = (LoadingAnimation) view.findViewById(R.id.WebViewProgress);
		loadingBar.setVisibility(View.VISIBLE);
		final PullHeaderLayout layout = refreshView.getPullHeaderLayout();
		layout.setmPullLabel( "");
		layout.setmReleaseLabel("");
		layout.setmRefreshingLabel("");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Returning true tells the WebView this method took the url, so it loads here in the same
		// view.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void setUrl(String url)
	{
		loadUrl(url);
	}

	@Override
	public void pullRefresh()
	{
		// Ends the refresh straight away, so the pull header never stays in its refreshing state.
		stopRefreshing();
		de.greenrobot.event.EventBus.getDefault().post(new QuantityEvent(0));
	}

	@Override
	public void onPageStarted(WebView view, String url)
	{
		super.onPageStarted(view, url);
		loadingBar.setVisibility(View.VISIBLE);
		loadingBar.start();
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		loadingBar.cancel();
		loadingBar.setVisibility(View.GONE);
	}

}

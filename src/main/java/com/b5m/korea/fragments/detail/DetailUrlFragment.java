/*
 * Shows a web page with its own loading animation, where pulling down leads back to the product
 * details instead of refreshing. Pulling down stops the refresh indicator and posts a
 * QuantityEvent, which B5MDetailFragment answers by scrolling to the content.
 */
package com.b5m.korea.fragments.detail;

import android.view.View;
import android.webkit.WebView;

import com.b5m.core.views.LoadingAnimation;
import com.b5m.core.views.pulltorefersh.layout.PullHeaderLayout;
import com.b5m.korea.R;
import com.b5m.korea.events.QuantityEvent;
import com.b5m.korea.fragments.UrlFragment;

import de.greenrobot.event.EventBus;

public class DetailUrlFragment extends UrlFragment {

    private LoadingAnimation loadingAnimation;

    @Override
    public void onPageStarted(WebView view, String url) {
        super.onPageStarted(view, url);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        loadingAnimation = (LoadingAnimation) view.findViewById(R.id.WebViewProgress);
        PullHeaderLayout header = refreshView.getHeaderLayout();
        // The header labels tell the user that pulling, releasing and the refreshing state all
        // return them to the item details.
        header.setmPullLabel("下拉，返回宝贝详情");
        header.setmReleaseLabel("松开，返回宝贝详情");
        header.setmRefreshingLabel("返回宝贝详情中");
    }

    // pulling down does not reload; it sends the user back to the product details
    @Override
    public void pullRefresh() {
        // The indicator stops right away because no page load follows.
        stopRefreshing();
        // B5MDetailFragment's handler does not read the index value 0.
        EventBus.getDefault().post(new QuantityEvent(0));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        loadingAnimation.cancel();
        loadingAnimation.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link loads in this same web view, and returning true keeps the system from
        // handling it as well.
        view.loadUrl(url);
        return true;
    }
}

/*
 * Keeps the toolbar in step with WebView loading. Starting a page greys out and disables refresh.
 * Finishing a page enables refresh again and sets the back button from the history. The chrome
 * client fills the progress bar and hides it shortly after it reaches 100. Both the start URL and
 * every followed link go through AppConfigManager's redirect check.
 */
package com.b5m.korea.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.korea.R;
import com.b5m.korea.b.AppConfigManager;

import java.util.regex.Pattern;

/**
 * Browser screen with back, refresh and close buttons; it opens the extra "page" (redirected as
 * configured), or a bundled asset page when none is given.
 */
public class B5TBrowserActivity extends CoreFragmentActivity {
    /**
     * These are package-private and are read by the inner client classes.
     */
    WebView webView;
    ProgressBar progressBar;
    private ImageView backButton;
    private ImageView refreshButton;
    private ImageView finishButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_b5tbrowser;
    }

    @Override
    public void doInitViews(View views) {
        super.doInitViews(views);

        webView = (WebView) findViewById(R.id.browser_webview);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());

        backButton = (ImageView) findViewById(R.id.back);
        finishButton = (ImageView) findViewById(R.id.finish);
        refreshButton = (ImageView) findViewById(R.id.refresh);

        progressBar = (ProgressBar) findViewById(R.id.progress);

        refreshButton.setOnClickListener(new ReloadClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        finishButton.setOnClickListener(new FinishClickListener(this));

        // Refresh starts out clickable. onPageStarted disables it until the first page finishes.
        refreshButton.setClickable(true);
    }

    @Override
    public void onViewsInitialized() {
        super.onViewsInitialized();
        Bundle bundle = getIntent().getExtras();
        String page = bundle != null ? bundle.getString("page") : null;
        // This covers a missing bundle, a missing key and an empty string alike, and all three
        // open the asset page.
        if (TextUtils.isEmpty(page)) {
            page = "file:///android_asset/korea/about.html";
        } else if (AppConfigManager.getInstance().needsRedirect(page)) {
            page = AppConfigManager.getInstance().getRedirectUrl(page);
        }
        webView.loadUrl(page);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, so it is applied again each time the screen becomes visible.
        pageName = "帮我淘浏览器";
    }


    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            refreshButton.setClickable(true);
            updateBackButton();
            refreshButton.setImageResource(R.drawable.b5t_refersh_selector);


            Pattern r = Pattern.compile("[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)",
                    Pattern.CASE_INSENSITIVE);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i("onPageStarted", "url:" + url);
            refreshButton.setClickable(false);
            refreshButton.setImageResource(R.drawable.b5t_refersh_unclick);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the load is handled, so the redirect target
            // replaces the original URL. Other URLs fall through to the default handling.
            if (AppConfigManager.getInstance().needsRedirect(url)) {
                view.loadUrl(AppConfigManager.getInstance().getRedirectUrl(url));
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);

        }
    }

    class ProgressWebChromeClient extends WebChromeClient {
        private ProgressWebChromeClient() {

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Showing the bar on every update makes it reappear for each new page after an earlier
            // hide.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                // The 250 ms delay keeps the full bar on screen briefly before HideProgressTask
                // runs on this thread's looper.
                new Handler().postDelayed(new HideProgressTask(B5TBrowserActivity.this), 250);
            }
        }
    }

    /**
     * Called from onPageFinished, so the state reflects the history after each completed load.
     */
    private void updateBackButton() {
        // 如果不能后退则让后退按钮变灰
        if (webView.canGoBack()) {
            backButton.setClickable(true);
            backButton.setImageResource(R.drawable.b5t_back_selector);
        } else {
            backButton.setClickable(false);
            backButton.setImageResource(R.drawable.b5t_back_unclick);
        }
    }

}

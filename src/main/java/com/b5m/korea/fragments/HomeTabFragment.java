/*
 * Wraps a web tab with an overlay search bar whose look follows the web view's scrolling. Normal
 * scrolling sets the bar background's alpha, from 0 to 255 over the first bottom pixels, and
 * slides the bar in or out. Pull over-scroll fades the centre box and pushes the left image and
 * right icon apart. bottom, scrollRange, startOffset and endOffset are not assigned here; they
 * must hold positive layout sizes before scrolling starts. Page start and finish both sync cookies
 * for the loaded URL.
 */
package com.b5m.korea.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.image.ImageLoader;
import com.b5m.core.views.pulltorefersh.PullToRefreshBase;
import com.b5m.core.webcore.CustomWebView;
import com.b5m.korea.R;
import com.b5m.korea.activity.ScannerActivity;
import com.b5m.korea.activity.SearchTopActivity;
import com.b5m.korea.modem.Search;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class HomeTabFragment extends TabFragment implements View.OnClickListener,
        PullToRefreshBase.OnTranslateListener, CustomWebView.ScrollListener {

    private SimpleDraweeView leftImage;
    private View rightIcon;
    private TextView searchKeyView;
    private View centerLayout;
    RelativeLayout searchBar;

    int startOffset;
    int endOffset;

    private Search search;
    private ColorDrawable titleBackground;
    int bottom;
    int scrollRange;
    private int leftImageOffset;
    private int rightIconOffset;

    /**
     * Set on the background drawable only below API 17 (see doInitViews).
     */
    private Drawable.Callback invalidateCallback = new HomeDrawableCallback(this);

    /**
     * Acts only while scroll lies within startOffset..endOffset; outside that window the views
     * keep their last values. For example, with startOffset 0, scrollRange 100 and scroll 40, the
     * offset is 40: the centre and key text drop to alpha 0.6, the left image moves -40 and the
     * right icon moves +40.
     */
    private void updateSearchBarOffset(int scroll, int range) {
        if (scroll >= startOffset && scroll <= endOffset) {
            int offset = scroll - startOffset;

            setViewAlpha(centerLayout, offset);
            setViewAlpha(searchKeyView, offset);

            leftImageOffset = -offset;
            setViewTranslationX(leftImage, leftImageOffset);

            rightIconOffset = offset;
            setViewTranslationX(rightIcon, rightIconOffset);
        }
    }

    /**
     * The scroll value is clamped to 0..bottom before being turned into a fraction. For example,
     * with bottom 200 and scroll 50, the fraction is 0.25 and the alpha is 63.
     */
    private void updateTitleAlpha(int scroll) {
        float alpha = Math.min(Math.max(scroll, 0), bottom);
        float fraction = alpha / (float) bottom;

        titleBackground.setAlpha((int) (fraction * 255));

        animateSearchBar(fraction);
    }

    private void setViewTranslationX(View view, int offset) {
        ViewHelper.setTranslationX(view, offset);
    }

    /**
     * Alpha falls linearly with the absolute offset, reaching 0 when the offset equals
     * scrollRange.
     */
    private void setViewAlpha(View view, int offset) {
        float scale = 1.0f * Math.abs(offset) / (float) scrollRange;
        ViewHelper.setAlpha(view, 1.0f - scale * 1.0f);
    }

    @Override
    public void onScrolled(int scroll, int range) {
        updateTitleAlpha(scroll);
    }

    /**
     * The over-scroll value is negated before use, so a pull gives a positive value to compare
     * with startOffset and endOffset.
     */
    @Override
    public void onOverScroll(int scroll, int range) {
        updateSearchBarOffset(-scroll, range);
    }

    /**
     * firstAnimation lets the first call animate whatever the fraction is. translationY starts at
     * -1, a marker that the bar has not been shown yet.
     */
    boolean firstAnimation = true;
    int translationY = -1;

    /**
     * Animates only on the first call, or when the fraction is not above 0. The target is
     * -scrollRange, hiding the bar above the top, when the fraction is exactly 0, and 0, fully
     * shown, otherwise. Each animation starts from the bar's current translation and lasts 300 ms.
     */
    final void animateSearchBar(float fraction) {
        if (firstAnimation || !(fraction > 0.0f)) {
            float start = searchBar.getTranslationY();
            if (translationY == -1) {
                // The bar starts INVISIBLE in doInitViews, so the first animation is what makes it
                // visible.
                ViewUtils.setVisibility(searchBar, View.VISIBLE);
            }
            translationY = fraction == 0.0f ? -scrollRange : 0;
            ObjectAnimator ani = ObjectAnimator.ofFloat(searchBar, "translationY", new float[]{start, translationY});
            ani.setDuration(300L);
            ani.addListener(new HomeTabTransitionListener(this));
            ani.start();
            firstAnimation = false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        super.onPageStarted(view, url);
        ClientInfo.getInstance().syncCookies(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ClientInfo.getInstance().syncCookies(url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_tab;
    }

    /**
     * Uses leftImage, so doInitViews must already have run, and the bundle must not be null.
     * Without a "search" argument the left image is left empty.
     */
    @Override
    public void onReadArguments(Bundle bundle) {
        super.onReadArguments(bundle);
        search = bundle.getParcelable("search");
        if (search != null) {
            leftImage.setAspectRatio(0.05f);
            ImageLoader.getInstance().loadImage(leftImage, search.img);
        }
    }

    /**
     * The bar starts INVISIBLE, over a ColorDrawable with alpha 0, so the title stays fully
     * transparent until scrolling begins. setBackgroundDrawable is used below API 16, where
     * setBackground does not exist.
     */
    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        searchBar = (RelativeLayout) view.findViewById(R.id.home_search_bar);
        searchBar.setVisibility(View.INVISIBLE);
        leftImage = (SimpleDraweeView) searchBar.findViewById(R.id.leftImageView);
        rightIcon = searchBar.findViewById(R.id.rightImageView);
        rightIcon.setOnClickListener(this);
        centerLayout = searchBar.findViewById(R.id.center_rl);
        searchKeyView = (TextView) centerLayout.findViewById(R.id.search_key_value);
        searchKeyView.setOnClickListener(this);
        getWebView().setOnTranslateListener(this);
        titleBackground = new ColorDrawable(getResources().getColor(R.color.search_bar_color));
        titleBackground.setAlpha(0);
        if (Build.VERSION.SDK_INT < 16) {
            searchBar.setBackgroundDrawable(titleBackground);
        } else {
            searchBar.setBackground(titleBackground);
        }

        if (Build.VERSION.SDK_INT < 17) {
            titleBackground.setCallback(invalidateCallback);
        }

        // HomeLayoutListener is called once the bar has been laid out.
        searchBar.getViewTreeObserver().addOnGlobalLayoutListener(new HomeLayoutListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rightImageView:
            ActivityLauncher.launch(getActivity(), ScannerActivity.class);
            break;
        case R.id.search_key_value:
            Intent intent = new Intent();
            intent.setClass(getActivity(), SearchTopActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

}

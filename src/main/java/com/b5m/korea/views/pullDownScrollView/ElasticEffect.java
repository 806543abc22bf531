/*
 * Holds a centred LinearLayout with a spinner and a hint text; PullDownScrollView adds it as its
 * header and calls onPull and onRefreshing as the pull goes on.
 */
package com.b5m.korea.views.pullDownScrollView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.b5m.core.commons.DisplayUtils;

/**
 * The header PullDownScrollView shows while it is pulled: a hint that tells whether a release
 * refreshes, and a spinner while the refresh runs.
 */
public class ElasticEffect {

    private final LinearLayout view;
    private final ProgressBar progress;
    private final TextView hint;

    public ElasticEffect(Context context) {
        view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER);
        // dip2px turns the 12 dp vertical padding into pixels; the header height that
        // PullDownScrollView measures includes it.
        int padding = DisplayUtils.dip2px(12);
        view.setPadding(0, padding, 0, padding);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        // The spinner is a fixed 24 dp square beside the hint text.
        view.addView(progress, new LinearLayout.LayoutParams(DisplayUtils.dip2px(24), DisplayUtils.dip2px(24)));
        hint = new TextView(context);
        view.addView(hint);
        // Sets the starting hint so the header is never shown blank.
        onPull(false);
    }

    View getView() {
        return view;
    }

    void onPull(boolean releaseToRefresh) {
        // Hides the spinner as well, because the last refresh left it showing and finishRefresh
        // does not reset it.
        progress.setVisibility(View.GONE);
        hint.setText(releaseToRefresh ? "松开刷新" : "下拉刷新");
    }

    void onRefreshing() {
        progress.setVisibility(View.VISIBLE);
        hint.setText("正在刷新...");
    }
}

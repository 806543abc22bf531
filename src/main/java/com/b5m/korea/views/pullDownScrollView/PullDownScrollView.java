/*
 * The header sits at child index 0 with a negative top margin equal to its height, and moving that
 * margin is the only way it is shown or hidden. onInterceptTouchEvent takes over a downward drag
 * while the content is scrolled to its top, and onTouchEvent then tracks the pull. The refreshing
 * flag blocks all touch handling until finishRefresh. setPullDownElastic must be called before any
 * pull or finishRefresh.
 */
package com.b5m.korea.views.pullDownScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical layout whose scrolling child can be pulled down from its top to refresh: the header of
 * the ElasticEffect follows the finger, a release past its height calls the RefreshListener, and
 * finishRefresh hides the header again.
 */
public class PullDownScrollView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(PullDownScrollView view);
    }

    private RefreshListener refreshListener;
    private ElasticEffect elastic;
    private int headerHeight;
    private float downY;
    private boolean refreshing;

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setPullDownElastic(ElasticEffect effect) {
        elastic = effect;
        View header = effect.getView();
        // Measuring with unspecified specs gives the header's natural height before it is laid
        // out.
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A top margin of minus the height hides the header above the content.
        lp.topMargin = -headerHeight;
        addView(header, 0, lp);
    }

    /** Ends a refresh: the header slides back out of sight. */
    public void finishRefresh() {
        refreshing = false;
        setHeaderOffset(0);
    }

    private void setHeaderOffset(int offset) {
        View header = elastic.getView();
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        // Offset 0 hides the header and offset headerHeight shows all of it; a height of 96 with
        // offset 40 gives topMargin -56.
        lp.topMargin = offset - headerHeight;
        header.setLayoutParams(lp);
    }

    private boolean atTop() {
        // The content is the last child, since the header was added at index 0.
        View content = getChildAt(getChildCount() - 1);
        return content != null && content.getScrollY() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (elastic == null || refreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // downY is set only here, and onTouchEvent measures the pull from it.
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Intercepts only a downward move while the content is at its top, so ordinary
            // scrolling stays with the content.
            return ev.getY() - downY > 0 && atTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (elastic == null || refreshing) {
            return false;
        }
        // Halving the finger distance makes the header trail the finger: a 200 px drag pulls 100
        // px, which is enough to refresh with a 96 px header.
        int pulled = (int) ((ev.getY() - downY) / 2);
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            setHeaderOffset(Math.max(0, pulled));
            // The hint switches as soon as the pull reaches the full header height.
            elastic.onPull(pulled >= headerHeight);
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Without a listener even a full pull springs back.
            if (pulled >= headerHeight && refreshListener != null) {
                // Stays set until finishRefresh, so touches are ignored while the refresh runs.
                refreshing = true;
                setHeaderOffset(headerHeight);
                elastic.onRefreshing();
                refreshListener.onRefresh(this);
            } else {
                setHeaderOffset(0);
            }
            return true;
        default:
            // Returning true for ACTION_DOWN as well keeps the rest of the gesture coming here.
            return true;
        }
    }
}

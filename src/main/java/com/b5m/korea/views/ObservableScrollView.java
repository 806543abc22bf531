/*
 * A ScrollView that forwards every scroll change to a ScrollListener and reports over-scrolls away
 * from the top to an OnScrollToBottomListener.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.b5m.korea.listener.ScrollListener;

public class ObservableScrollView extends ScrollView {

    /**
     * Either listener may be null; each is checked before it is called.
     */
    private OnScrollToBottomListener scrollToBottomListener;

    private ScrollListener scrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A nonzero scrollY during an over-scroll means the edge reached is not the top, so it is
        // reported as the bottom; clampedY tells the listener whether the vertical position was
        // clamped.
        if (scrollY != 0 && scrollToBottomListener != null) {
            scrollToBottomListener.onScrollToBottom(clampedY);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Passes this view with the new and old horizontal and vertical offsets.
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollToBottomLintener(
            OnScrollToBottomListener scrollToBottomListener) {
        this.scrollToBottomListener = scrollToBottomListener;
    }

    public void setScrollViewListener(ScrollListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    public interface OnScrollToBottomListener {
        public void onScrollToBottom(boolean b);
    }

}

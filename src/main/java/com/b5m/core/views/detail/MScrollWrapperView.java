/*
 * Full-viewport panel at the bottom of BaseScrollView. It stops the outer scroll view from taking
 * gestures that start inside it, so its children can handle them. When a release lands far enough
 * below the press, it asks the scroll view to return to the content. It also reports, through an
 * optional listener, the first time the scroll view reaches its end.
 */
package com.b5m.core.views.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class MScrollWrapperView extends RelativeLayout {
    private float downY;
    /**
     * Set on each down seen during interception; gates handleRelease.
     */
    private boolean pendingRelease = false;
    private BaseScrollView scrollView;
    private int screenHeight = 0;
    private BottomReachedListener transListener;
    /**
     * Counts notifications; once it reaches 1 no further ones fire, since nothing here resets it.
     */
    private int count = 0;

    public interface BottomReachedListener {
        boolean onBottomReached();
    }

    public MScrollWrapperView(Context context) {
        super(context);
        init();
    }

    public MScrollWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MScrollWrapperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void handleRelease(MotionEvent event) {
        if (pendingRelease) {
            // The downward distance must exceed a quarter of the measured height, using integer
            // division: 1800 px gives 450, so a 500 px pull down goes back to the content.
            if (event.getY() - downY > this.getMeasuredHeight() / 4) {
                scrollView.scrollToContent();
            }
        }
    }

    private void init() {
        WindowManager wm = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
    }

    public void setScrollView(BaseScrollView sv) {
        scrollView = sv;
    }

    public void notifyBottomReached() {
        // The listener's boolean result is ignored.
        if (count==0&&transListener != null) {
            transListener.onBottomReached();
            count++;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.i("MScrollWrapperView","measure:"+this.getMeasuredHeight());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pendingRelease = true;
                // Stops the scroll view's intercept logic for the rest of this gesture, so
                // children inside the panel receive the moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                handleRelease(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Never intercepts; it only watches events on their way to the children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down, so the parent is allowed to intercept
                // again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                handleRelease(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Consumes every event, so the gesture's up still arrives here for handleRelease.
        return true;
    }

    public void setOnTransListener(BottomReachedListener listener) {
        transListener = listener;
    }

}
